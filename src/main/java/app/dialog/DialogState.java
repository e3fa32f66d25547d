package app.dialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of a dialog that DialogClickListener actions 0 and 1 act on.
 */
public final class DialogState implements Tagged {
    /**
     * Every field but done starts null or 0 until set; done starts false.
     */
    public ValueConsumer<ViewGroup> handler;
    public AlertDialog dialog;
    public final AtomicBoolean done = new AtomicBoolean();
    public SharedPreferences prefs;
    public int ignoredCount;
}
