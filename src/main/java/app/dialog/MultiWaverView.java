package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Decorative view that draws three overlapping sine waves across its width, filled to the bottom.
 */
public class MultiWaverView extends View {
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public MultiWaverView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MultiWaverView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public MultiWaverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0x553f96ff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Each wave is shifted in phase and shorter in amplitude than the one before.
        for (int wave = 0; wave < 3; wave++) {
            float amplitude = height / 4f / (wave + 1);
            double phase = wave * Math.PI / 3;
            wavePath.reset();
            wavePath.moveTo(0, height);
            for (int x = 0; x <= width; x += 4) {
                wavePath.lineTo(x, (float) (height / 2f + amplitude * Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase)));
            }
            wavePath.lineTo(width, height);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
        }
    }
}
