package app.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three loading dots in a row; while the view is attached, the highlighted dot moves along every
 * 300 ms.
 */
public class DotLoadingView extends View {
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ValueAnimator animator = ValueAnimator.ofInt(0, 3);
    public int activeDot;

    public DotLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        dotPaint.setColor(0xFF3f96ff);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // ofInt(0, 3) reaches 3 only at the very end, so it is capped at 2; each dot holds
            // about 300 ms of the 900 ms cycle.
            activeDot = Math.min((int) animation.getAnimatedValue(), 2);
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so no update invalidates a detached view; reattaching starts
        // again from dot 0.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / 3f;
        // Example: a 300×60 view gives 100 px slots, radius 15 and dot centres at 50, 150 and 250.
        float radius = Math.min(slot, getHeight()) / 4f;
        for (int dot = 0; dot < 3; dot++) {
            dotPaint.setAlpha(dot == activeDot ? 255 : 90);
            canvas.drawCircle(slot * dot + slot / 2, getHeight() / 2f, radius, dotPaint);
        }
    }
}
