package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout container of the style language (Panel and Root).
 */
public class PanelView extends LinearLayout {

    public PanelView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PanelView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public PanelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // As in the two-argument constructor, defStyleAttr still reaches the superclass but the
        // attribute set does not.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Starting params, full width and content height; ViewAttrBinder.bind gets them together
        // with the attributes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        // Orientation 0 horizontal, 1 vertical (the default).
        setOrientation(attrReader.getInt("Orientation", VERTICAL));
    }
}
