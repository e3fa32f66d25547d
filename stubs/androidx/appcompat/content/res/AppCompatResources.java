/*
 * Stand-in for androidx.appcompat's AppCompatResources (AppCompat is not served here): only the
 * drawable lookup that ResourceDrawables calls, handed on to the platform's Context.getDrawable.
 */
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {

    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        // Platform lookup only, without AppCompat's own drawable loading and tinting.
        return context.getDrawable(resId);
    }
}
