package app.dialog;

import android.graphics.Bitmap;

/**
 * Turns a decoded bitmap into the one shown.
 */
public interface ImageTransform {

    Bitmap transform(Bitmap source);
}
