/*
 * Checkbox whose text and checked state come from custom attributes, applied through
 * ComponentBinder after the shared binder sets layout and common attributes.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Optional;

public class ThemeCheckBox extends CheckBox {

    public ThemeCheckBox(Context context) {
        super(context);
        initAttributes(context, null);
    }


    public ThemeCheckBox(Context context, AttributeSet attributeSet) {
        // No attribute set reaches the platform constructor, so only AttrReader reads attributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ThemeCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }


    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        // ComponentBinder with code 0 runs only when Text is set.
        Optional.ofNullable(attrReader.getString("Text", null))
                .ifPresent(new ComponentBinder(this, 0));

        // Optional.of on a boolean is never empty, so code 1 always runs and passes false when
        // Checked is absent.
        Optional.of(attrReader.getBoolean("Checked", false))
                .ifPresent(new ComponentBinder(this, 1));
    }


}
