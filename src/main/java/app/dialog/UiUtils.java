package app.dialog;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class UiUtils {

    /**
     * Id of the full-screen frames made by ViewAnimatorHolder, so closeOverlay can find them.
     */
    public static final int OVERLAY_ID = View.generateViewId();

    public static void attachTo(View overlay, ViewGroup host) {
        host.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Depth first, the root included; the first view whose tag text equals tag, or null.
     */
    public static View findView(ViewGroup root, String tag) {
        // Compares the tag's toString(), so a tag that is not a String matches by its text.
        if (root.getTag() != null && root.getTag().toString().equals(tag))
            return root;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findView((ViewGroup) child, tag);
                if (found != null)
                    return found;
            } else if (child.getTag() != null && child.getTag().toString().equals(tag)) {
                return child;
            }
        }
        return null;
    }

    public static int toPx(float dp) {
        // Uses the system display metrics, not a context's; at density 2.0, 12.5 dp gives 25 px
        // and 10.3 dp gives 21.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Removes the nearest overlay frame at or above the view from its parent. A view outside any
     * overlay changes nothing.
     */
    public static void closeOverlay(View anyViewInside) {
        View view = anyViewInside;
        while (view != null && view.getId() != OVERLAY_ID) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        // An overlay frame with no parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
