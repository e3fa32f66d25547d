/*
 * Handles a dialog button click in one of three ways chosen by action, each casting target to the
 * state object it needs. Position 0 hands container to that object's consumer; any other position
 * dismisses its AlertDialog if one exists. After either branch the object's completion flag is set
 * to true, and action 1 also stores the ignored counter in shared preferences.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final int position;
    public final ViewGroup container;

    public DialogClickListener(Tagged target, int position, ViewGroup container, int action) {
        this.action = action;
        // Stored as Object and cast in onClick, so target must be a DialogState for actions 0 and
        // 1 and an AnnouncementManager for any other action, or a ClassCastException is thrown.
        this.target = target;
        this.position = position;
        this.container = container;
    }

    @Override
    public final void onClick(View sender) {
        switch (action) {
            case 0: {
                DialogState state = (DialogState) target;
                if (position == 0) {
                    state.handler.accept(container);
                } else {
                    AlertDialog dialog = state.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                state.done.set(true);
                break;
            }
            case 1: {
                DialogState state = (DialogState) target;
                if (position == 0) {
                    state.handler.accept(container);
                } else {
                    AlertDialog dialog = state.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                SharedPreferences.Editor editor = state.prefs.edit();
                editor.putInt("ignored", state.ignoredCount);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the click handler is not blocked on storage.
                editor.apply();
                state.done.set(true);
                break;
            }
            default: {
                AnnouncementManager manager = (AnnouncementManager) target;
                if (position == 0) {
                    manager.viewBuilder.accept(container);
                } else {
                    AlertDialog dialog = manager.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                manager.shownState.set(true);
                break;
            }
        }
    }
}
