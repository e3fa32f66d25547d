package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * VideoView of the style language; DialogBuilder sets its video from the config by tag.
 */
public class ThemeVideoView extends VideoView {

    public ThemeVideoView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ThemeVideoView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ThemeVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // As in the two-argument constructor, defStyleAttr still reaches the superclass but the
        // attribute set does not.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Starting params, full width and content height, handed to ViewAttrBinder with the
        // attributes.
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
    }
}
