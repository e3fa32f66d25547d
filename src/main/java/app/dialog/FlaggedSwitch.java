package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.util.Optional;

/**
 * Switch with text, checked state and an int flag from attributes.
 */
public class FlaggedSwitch extends Switch {
    public int flag;

    public FlaggedSwitch(Context context) {
        super(context);
        // Also goes through initAttributes, with no attribute set, so both paths bind the same
        // way.
        initAttributes(context, null);
    }

    public FlaggedSwitch(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public FlaggedSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // As in the two-argument form, only initAttributes sees the attributes; defStyleAttr still
        // reaches Switch.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    /**
     * final because constructors call it; an override would run before the subclass is built.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        // Text is bound only when given; Checked and Flag always are, with false and 0 when
        // absent.
        Optional.ofNullable(attrReader.getString("Text", null))
                .ifPresent(new SwitchAttrBinder(this, 0));

        Optional.of(attrReader.getBoolean("Checked", false))
                .ifPresent(new SwitchAttrBinder(this, 1));

        Optional.of(attrReader.getInt("Flag", 0))
                .ifPresent(new SwitchAttrBinder(this, 2));
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
