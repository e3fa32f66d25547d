package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

/**
 * Closes the progress dialog of a card request and shows its result. Kind 2 (unbind) toasts the
 * server's answer.
 */
public final class UnbindHandler {

    public final AlertDialog progress;
    public final Activity activity;
    public final int kind;

    public UnbindHandler(AlertDialog progress, Activity activity, int kind) {
        this.progress = progress;
        this.activity = activity;
        this.kind = kind;
    }

    public void handle(String msg) {
        // Dismissed for every kind; kinds other than 2 show nothing after it.
        progress.dismiss();
        switch (kind) {
            case 2:
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
