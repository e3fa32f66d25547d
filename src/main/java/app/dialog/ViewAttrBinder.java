package app.dialog;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Applies what every widget shares: the Tag attribute (DialogBuilder binds config values by it) and
 * the widget's layout params.
 */
public final class ViewAttrBinder {

    /**
     * Without a Tag, the view keeps whatever tag it already had. The params are always replaced.
     */
    public static void bind(View view, LinearLayout.LayoutParams params, AttrReader attrReader) {
        String tag = attrReader.getString("Tag", null);
        if (tag != null) {
            view.setTag(tag);
        }
        view.setLayoutParams(params);
    }
}
