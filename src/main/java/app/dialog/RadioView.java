package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.Optional;

/**
 * RadioButton whose text and checked state come from attributes.
 */
public class RadioView extends RadioButton {

    public RadioView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RadioView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public RadioView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // As in the two-argument constructor, defStyleAttr still reaches the superclass but the
        // attribute set does not.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Starting params, full width and content height, handed to ViewAttrBinder with the
        // attributes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        // Text is set only when the attribute is present; without it the button keeps its current
        // text.
        Optional.ofNullable(attrReader.getString("Text", null))
                .ifPresent(new ComponentBinder(this, 0));

        // A missing Checked attribute applies false.
        Optional.of(attrReader.getBoolean("Checked", false))
                .ifPresent(new ComponentBinder(this, 1));
    }
}
