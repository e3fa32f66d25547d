package app.dialog;

import android.app.Activity;

/**
 * Base activity that NetworkCheckTask restarts. It keeps track of the activity in front, which the
 * start hands to EpicManager.provider.
 */
public class RestartActivity extends Activity {

    /**
     * The last resumed activity that is not yet destroyed, or null.
     */
    public static Activity current;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so it follows the activity that came to the front last.
        current = this;
    }

    @Override
    protected void onDestroy() {
        // Clears only its own entry, because another activity may already have resumed and taken
        // the slot.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
