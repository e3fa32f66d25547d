package app.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Keeps the bitmap's size and rounds its corners with the given radius in pixels.
 */
public final class RoundedTransform implements ImageTransform {
    public final int radius;

    public RoundedTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never comes into play, since the rectangle drawn is exactly the bitmap's size.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // ARGB_8888 keeps the alpha the corners need to stay transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(0, 0, source.getWidth(), source.getHeight(), radius, radius, paint);
        return result;
    }
}
