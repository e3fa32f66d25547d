package app.dialog;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Starts a text animation, posted so it runs after layout: 1 a moving colour gradient, 2 a
 * scale pulsing between 1 and 1.2. Both repeat until the view goes away.
 */
public final class DelayedTextRunnable implements Runnable {
    private static final int DEFAULT_DURATION = 1000;
    public final int animation;
    public final TextView textView;
    public final int duration;

    /**
     * A duration of -1 means DEFAULT_DURATION ms.
     */
    public DelayedTextRunnable(int animation, TextView textView, int duration) {
        this.animation = animation;
        this.textView = textView;
        // Only -1 is replaced; 0 and other values go to the animators unchanged.
        this.duration = duration == -1 ? DEFAULT_DURATION : duration;
    }

    @Override
    public void run() {
        // Any animation value other than 1 or 2 does nothing.
        switch (animation) {
            case 1:
                DialogBuilder.animateGradient(textView, duration);
                break;
            case 2:
                // Grows to 1.2, then REVERSE shrinks it back to 1, so one full pulse takes twice
                // the duration.
                ValueAnimator scale = ValueAnimator.ofFloat(1F, 1.2F);
                scale.addUpdateListener(animator -> DialogBuilder.applyScaleAnimation(textView, animator));
                scale.setDuration(duration);
                scale.setRepeatCount(ValueAnimator.INFINITE);
                scale.setRepeatMode(ValueAnimator.REVERSE);
                scale.start();
                break;
        }
    }
}
