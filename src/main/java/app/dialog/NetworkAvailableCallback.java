package app.dialog;

/**
 * Listens to ConnectivityMonitor: when the network is back, a NetworkCheckTask restarts the
 * current activity.
 */
public final class NetworkAvailableCallback implements StateListener {

    public final EpicManager manager;

    public NetworkAvailableCallback(EpicManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(boolean state) {
        if (state) {
            MainThread.post(new NetworkCheckTask(this, 0));
        }
    }
}
