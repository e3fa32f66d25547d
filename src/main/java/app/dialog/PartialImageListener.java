/*
 * Partial-image listener whose onPartialImage always returns false, which makes ImageDecoder abort
 * when image data is incomplete; the constructor ignores its argument.
 */
package app.dialog;

import android.graphics.ImageDecoder;

public class PartialImageListener implements ImageDecoder.OnPartialImageListener {

    public PartialImageListener(ImageDecodeListener listener) {
        super();
    }

    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
