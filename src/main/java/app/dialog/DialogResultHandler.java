package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Map;

/**
 * The result of a server check. Mode 0 is a password, mode 1 a card. Success stores what passed,
 * starts the matching heartbeat and then goes on as verifyPassword's local path does; failure
 * clears the store.
 */
public final class DialogResultHandler {

    public final AlertDialog progress;
    public final Activity activity;
    public final String raw;
    public final Map<String, DialogValue> config;
    public final int fromDialog;
    public final ValueConsumer<ViewGroup> action;
    public final AlertDialog dialogLocal;
    public final int mode;

    public DialogResultHandler(AlertDialog progress, Activity activity, String raw, Map<String, DialogValue> config, int fromDialog, ValueConsumer<ViewGroup> action, AlertDialog dialogLocal, int mode) {
        this.progress = progress;
        this.activity = activity;
        this.raw = raw;
        this.config = config;
        this.fromDialog = fromDialog;
        this.action = action;
        this.dialogLocal = dialogLocal;
        this.mode = mode;
    }

    /**
     * msg is the server's message (toasted either way); token is the reply's data.
     */
    public void handle(boolean success, String msg, String token) {
        // Both outcomes close the progress dialog and show the message before branching.
        progress.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (!success) {
            // Failure clears only the store of this mode; the other store is kept.
            if (mode == 0)
                PassStoreHolder.INSTANCE.clear();
            else
                CardStoreHolder.INSTANCE.clear();
            return;
        }
        if (mode == 0) {
            PassStore store = PassStoreHolder.INSTANCE;
            store.setVerified(true);
            store.value.set(raw);
            store.save();
            DialogEventHandler.startHeartbeat(config);
        } else {
            CardStore store = CardStoreHolder.INSTANCE;
            store.card.set(raw);
            store.token.set(token);
            store.save();
            DialogEventHandler.startAltHeartbeat(config);
        }
        // On MainActivity the app restarts through its launch intent instead of running the dialog
        // action.
        if (activity.getClass().getName().equals(MainActivity.class.getName())) {
            activity.finish();
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
            return;
        }
        // Only 0 and 1 act: 0 runs the action on the window's decor view, 1 closes the local
        // dialog when one is given.
        switch (fromDialog) {
            case 0:
                action.accept((ViewGroup) activity.getWindow().getDecorView());
                break;
            case 1:
                if (dialogLocal != null)
                    dialogLocal.dismiss();
                break;
        }
    }
}
