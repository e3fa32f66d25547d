package app.dialog;

/**
 * Runs on the main thread: records the new state and notifies the listener, but only when the
 * state really changed.
 */
public final class ConnectivityChangeTask implements Runnable {

    public final NetworkStateCallback callback;
    public final boolean connected;

    public ConnectivityChangeTask(NetworkStateCallback callback, boolean connected) {
        this.callback = callback;
        this.connected = connected;
    }

    @Override
    public void run() {
        NetworkCallbackMonitor monitor = callback.monitor;
        // Repeated reports of one state are dropped. The field is written before the call, so the
        // listener already sees the new value.
        if (monitor.isConnected != connected) {
            monitor.isConnected = connected;
            monitor.listener.onStateChanged(connected);
        }
    }
}
