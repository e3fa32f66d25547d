package app.dialog;

import android.graphics.Bitmap;

/**
 * Kind 0, the only one used: the bitmap is shown unchanged.
 */
public final class DefaultTransform implements ImageTransform {
    public final int kind;

    public DefaultTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Returns the same instance, not a copy, so callers share the bitmap.
        return source;
    }
}
