package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a Color field's text colour in step with its value: a numeric value becomes the colour.
 */
public final class InputWatcher implements TextWatcher {
    public final ThemeEditText view;

    public InputWatcher(ThemeEditText view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (NumericUtils.isNumeric(text)) {
            view.setColor(Integer.parseInt(text));
        }
    }
}
