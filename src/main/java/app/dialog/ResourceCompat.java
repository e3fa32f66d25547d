package app.dialog;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourceCompat {

    /**
     * The platform lookup; a null theme gives the drawable without themed attributes.
     */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        // An id that names no resource throws Resources.NotFoundException.
        return resources.getDrawable(id, theme);
    }
}
