package app.dialog;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Quits the app. QUIT serves both as a dialog button listener and as a plain Action.
 */
public enum DialogClickAction implements DialogInterface.OnClickListener, Action {
    QUIT;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        execute();
    }

    @Override
    public void execute() {
        // Kills this process at once; no finish or later lifecycle callbacks run.
        Process.killProcess(Process.myPid());
    }
}
