package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Spinner (Select and SelectNode) whose entries and selection come from attributes.
 */
public class NodeSpinner extends Spinner {
    public final List<String> items = new ArrayList<>();
    public final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);

    public NodeSpinner(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NodeSpinner(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public NodeSpinner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);

        // Items is a comma-separated list, added before SelectedIndex (default 0) is applied.
        Optional.ofNullable(attrReader.getString("Items", null))
                .ifPresent(new AttrBinder(this, 1));

        Optional.of(attrReader.getInt("SelectedIndex", 0))
                .ifPresent(new AttrBinder(this, 0));
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }
}
