package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

/**
 * Kind 1: target is an Activity; copies the device id. Kind 2: closes the overlay that holds the
 * clicked view. Kind 5: target is a colour ThemeEditText; offers ThemeButton's palette.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * The base colours of ThemeButton's Type 0 to 5.
     */
    public static final String[] PALETTE = {"#ffffff", "#3f96ff", "#53c41a", "#ff4c4f", "#fbad15", "#1678ff"};

    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View sender) {
        switch (kind) {
            case 1: {
                Activity activity = (Activity) target;
                // Called directly with BUTTON_POSITIVE and no dialog, so the id is copied at once.
                new CopyOnClickListener(activity, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .onClick(null, DialogInterface.BUTTON_POSITIVE);
                break;
            }
            case 2:
                // sender must sit inside the overlay; target is not used here.
                UiUtils.closeOverlay(sender);
                break;
            // Every kind but 1 and 2 lands here, not only 5, and target must then be a
            // ThemeEditText. The item index picks from PALETTE, the same array that built the
            // list.
            default: {
                ThemeEditText field = (ThemeEditText) target;
                // The choice is stored as the colour's int in decimal, e.g. "-1" for #ffffff.
                new AlertDialog.Builder(field.getContext())
                        .setItems(PALETTE, (dialog, which) -> field.setValue(String.valueOf(Color.parseColor(PALETTE[which]))))
                        .show();
                break;
            }
        }
    }
}
