package app.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Event code 0 of dispatchEvent: closes the dialog overlay that holds the clicked view.
 */
public final class ViewEventHandler {

    /**
     * Only the view is used; the other arguments just match the dispatch signature.
     */
    public static void handle(Activity activity, int type, int index, View view, boolean success) {
        UiUtils.closeOverlay(view);
    }
}
