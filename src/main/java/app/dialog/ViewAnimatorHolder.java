package app.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Wraps dialog content in a full-screen frame and animates the content in. The caller attaches
 * the returned frame with UiUtils.attachTo.
 */
public final class ViewAnimatorHolder {

    public static final ViewAnimatorHolder INSTANCE = new ViewAnimatorHolder();

    public FrameLayout animateIn(View content, int kind, boolean dim) {
        return animateInWithEnd(content, kind, dim, null);
    }

    /**
     * Kind 0, the only one in use, fades and scales the content in over 200 ms; end, when given,
     * runs after that. The frame is clickable, so touches do not reach the views below it.
     */
    public FrameLayout animateInWithEnd(View content, int kind, boolean dim, Runnable end) {
        FrameLayout frame = new FrameLayout(content.getContext());
        // The shared overlay id marks this frame as the dialog overlay.
        frame.setId(UiUtils.OVERLAY_ID);
        // A clickable frame takes every touch itself, so the views underneath stay inert while it
        // is shown.
        frame.setClickable(true);
        // 0x80000000 is black at half alpha.
        frame.setBackgroundColor(dim ? 0x80000000 : Color.TRANSPARENT);
        // The content fills the width less the 24-unit margins on each side, and wraps its height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = UiUtils.toPx(24.0F);
        params.setMargins(margin, margin, margin, margin);
        frame.addView(content, params);
        // The start state must be set before animate(), which runs from these values up to 1.
        content.setAlpha(0F);
        content.setScaleX(0.9F);
        content.setScaleY(0.9F);
        ViewPropertyAnimator animator = content.animate().alpha(1F).scaleX(1F).scaleY(1F).setDuration(200);
        // The end action is registered only when end is non-null. Kind is not read anywhere.
        if (end != null)
            animator.withEndAction(end);
        return frame;
    }
}
