/*
 * Linear layout whose background can be fetched from a URL as a nine-patch. Construction binds
 * layout and common attributes, and loadImage starts a background loader that sets the background
 * later on the main thread.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NinePatchView extends LinearLayout {
    /**
     * NinePatchLoader reads this fixed name when a download fails.
     */
    public final String name = "Custom9Patch";


    public NinePatchView(Context context) {
        this(context, null, 0);
    }

    public NinePatchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NinePatchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ViewAttrBinder.bind(this, params, new AttrReader(context, attributeSet));
    }


    public void loadImage(Context context, final String url) {
        String.format("load %s", url);
        // Each call starts a separate loader thread and returns at once.
        new NinePatchLoader(this, url, context).start();
    }


}
