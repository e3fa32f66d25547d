package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public final class DrawableUtils {

    /**
     * The bitmap must carry a nine-patch chunk (a compiled .9.png decoded by BitmapFactory).
     */
    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        // The empty Rect gives zero padding; srcName only names the drawable.
        return new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), srcName);
    }
}
