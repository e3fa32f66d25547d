/*
 * Runs one of two jobs selected by action. Action 0 passes the value from the callback's manager
 * provider to an IndexedConsumer tagged 2; any other action finishes the given activity and starts
 * its package's launch intent.
 */
package app.dialog;

import android.app.Activity;

import java.util.Optional;

public final class NetworkCheckTask implements Runnable {
    public final int action;
    public final Object target;

    public NetworkCheckTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                NetworkAvailableCallback callback = (NetworkAvailableCallback) target;
                // A null result from provider.get() skips the consumer entirely.
                Optional.ofNullable(callback.manager.provider.get())
                    .ifPresent(new IndexedConsumer(callback, 2));
                break;
            }
            default: {
                Activity activity = (RestartActivity) target;
                // finish() only schedules teardown, so the activity can still start the launch
                // intent afterwards.
                activity.finish();
                activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
                break;
            }
        }
    }
}
