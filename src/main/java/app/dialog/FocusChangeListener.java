package app.dialog;

import android.view.View;

/**
 * Focus reactions, chosen by kind: 0 (input) and 1 (button) draw the focus border while the view
 * holds focus; 2 (colour field) clicks the view when it gains focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final View view;
    public final int kind;

    public FocusChangeListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any other kind does nothing.
        switch (kind) {
            case 0:
            case 1:
                // The view given at construction gets the border, not the v passed in.
                DialogBuilder.applyFocusBorder(view, hasFocus);
                break;
            case 2:
                if (hasFocus) {
                    // Only on gaining focus, so moving focus onto the field acts like a tap.
                    view.performClick();
                }
                break;
        }
    }
}
