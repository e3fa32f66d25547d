package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Fades from what the view showed (transparent if nothing) to the loaded image.
 */
public final class CrossFadeFactory {
    public static final int DURATION_MS = 300;

    public Drawable build(Drawable previous, Drawable result) {
        // A null previous becomes a transparent layer, because TransitionDrawable needs two
        // layers; the first image fades in from nothing.
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                previous != null ? previous : new ColorDrawable(Color.TRANSPARENT), result});
        transition.setCrossFadeEnabled(true);
        transition.startTransition(DURATION_MS);
        return transition;
    }
}
