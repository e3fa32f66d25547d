package app.dialog;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs when an overlay has animated in. If cancelable, a tap on the dim area outside the content
 * closes the topmost overlay of host; taps on the content itself are kept by the content.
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
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            View frame = host.getChildAt(i);
            if (frame.getId() == UiUtils.OVERLAY_ID && frame instanceof ViewGroup) {
                ((ViewGroup) frame).getChildAt(0).setClickable(true);
                frame.setOnClickListener(new ClickListener(host, 2));
                return;
            }
        }
    }
}
