/*
 * Runs on each pre-draw pass until the target's size becomes valid, then hands that size to a copy
 * of the waiting callbacks and clears the target, which unregisters this listener.
 */
package app.dialog;

import android.util.Log;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Notifies a ViewTarget's callbacks once its view has a valid size before drawing.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * A weak reference, so a registered listener does not keep the ViewTarget alive; once it is
     * collected, each pass does nothing.
     */
    public final WeakReference<ViewTarget> targetRef;

    public PreDrawListener(ViewTarget target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public boolean onPreDraw() {
        Log.isLoggable("ViewTarget", Log.VERBOSE);

        ViewTarget target = targetRef.get();
        if (target != null && !target.callbacks.isEmpty()) {
            int currentWidth = target.getWidth();
            int currentHeight = target.getHeight();
            if (!target.isSizeValid(currentWidth, currentHeight)) {
                return true;
            }

            // Iterates a copy, so changes to target.callbacks during notification do not affect
            // this loop.
            for (SizeCallback cb : new ArrayList<>(target.callbacks)) {
                cb.onSizeReady(currentWidth, currentHeight);
            }

            target.clear();
        }

        return true;
    }
}
