package app.dialog;

/**
 * Passes a connectivity change on to every listener of the monitor.
 */
public final class ConnectivityChangeListener implements StateListener {

    public final ConnectivityMonitor monitor;

    public ConnectivityChangeListener(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onStateChanged(boolean state) {
        // Runs on the calling thread, in the collection's order, with the same state for every
        // listener.
        for (StateListener listener : monitor.listeners) {
            listener.onStateChanged(state);
        }
    }
}
