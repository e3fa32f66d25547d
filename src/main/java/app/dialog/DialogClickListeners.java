package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Objects;

/**
 * dismiss needs an AlertDialog with a window, or the cast or requireNonNull throws.
 */
public final class DialogClickListeners {

    /**
     * Cancel of the no-network dialog: removes the overlay that holds the dialog's window view.
     */
    public static final DialogInterface.OnClickListener dismiss = (dialog, which) ->
            UiUtils.closeOverlay(Objects.requireNonNull(((AlertDialog) dialog).getWindow()).getDecorView());

    /**
     * Cancel of the registration-code dialog: quits, so the app is not used without a code.
     */
    public static final DialogInterface.OnClickListener dismissAlt = DialogClickAction.QUIT;
}
