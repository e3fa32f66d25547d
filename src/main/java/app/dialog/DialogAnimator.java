package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.View;

/**
 * An entry animation, chosen by kind (the AnimatorType ordinal): the view moves from one screen
 * height above (0), one screen height below (1) or one screen width to the left (2) to its place,
 * and ends at rest (translation 0).
 */
public final class DialogAnimator {
    public final int kind;
    /**
     * In ms; set before attachTo, which reads it.
     */
    public long duration;
    public final AnimatorSet animator = new AnimatorSet();
    private Property<View, Float> property;
    private float start;

    public DialogAnimator(int kind) {
        this.kind = kind;
    }

    public void attachTo(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        property = kind == 2 ? View.TRANSLATION_X : View.TRANSLATION_Y;
        // Example: on a 1080×1920 screen, kind 0 starts at -1920, kind 1 at 1920 and kind 2 at
        // -1080.
        start = kind == 0 ? -metrics.heightPixels : kind == 1 ? metrics.heightPixels : -metrics.widthPixels;
        animator.play(ObjectAnimator.ofFloat(view, property, start, 0F));
        animator.setDuration(duration);
    }

    /**
     * Puts the view at the start position, so it does not show at its place before the first
     * frame.
     */
    public void prepare(View view) {
        // Only valid after attachTo, which sets property and start; before it property is null.
        property.set(view, start);
    }
}
