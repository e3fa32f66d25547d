package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs when an overlay has animated in. If cancelable, a tap on the dim area outside the content
 * closes the topmost overlay of host.
 */
public final class AnimationEndAction implements Runnable {
    public final boolean cancelable;
    public final ViewGroup host;

    public AnimationEndAction(boolean cancelable, ViewGroup host) {
        this.cancelable = cancelable;
        this.host = host;
    }

    @Override
    public final void run() {
        if (!cancelable)
            return;
        // Scans from the last child, the one drawn on top, and returns after the first overlay
        // frame, so only that frame gets the listener.
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            View frame = host.getChildAt(i);
            if (frame.getId() == UiUtils.OVERLAY_ID && frame instanceof ViewGroup) {
                // The content is the frame's first child; its bounds and the event's X and Y are
                // both in the frame's coordinates.
                View content = ((ViewGroup) frame).getChildAt(0);
                // The frame takes every touch the content leaves; only a release outside the
                // content's bounds closes.
                frame.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP && (event.getX() < content.getLeft() || event.getX() > content.getRight()
                            || event.getY() < content.getTop() || event.getY() > content.getBottom()))
                        UiUtils.closeOverlay(v);
                    return true;
                });
                return;
            }
        }
    }
}
