/*
 * Consumer that pushes a value onto a CompoundButton: mode 0 sets its text from a String, and any
 * other mode sets its checked state from a Boolean.
 */
package app.dialog;

public final class ComponentBinder implements java.util.function.Consumer {

    public final int mode;
    public final android.widget.CompoundButton view;

    public ComponentBinder(android.widget.CompoundButton view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object t) {
        switch(mode) {
            case 0:
                view.setText(((String) t));
                return;
            default:
                // Unboxing a null Boolean here throws NullPointerException.
                view.setChecked(((Boolean) t));
        }
    }
}
