/*
 * Applies a value to a FlaggedSwitch by action: 0 sets the text from a String, 1 sets checked from
 * a Boolean, any other sets the flag from an Integer; a value of another type throws
 * ClassCastException.
 */
package app.dialog;

import java.util.function.Consumer;

public final class SwitchAttrBinder implements Consumer {
    public final int action;
    public final FlaggedSwitch view;

    public SwitchAttrBinder(FlaggedSwitch view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0:
                view.setText((String) value);
                break;
            case 1: {
                view.setChecked((Boolean) value);
                break;
            }
            default:
                view.setFlag((Integer) value);
        }
    }
}
