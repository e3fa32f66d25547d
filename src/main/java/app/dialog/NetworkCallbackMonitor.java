package app.dialog;

import android.net.ConnectivityManager;

/**
 * Connectivity state behind ConnectivityMonitor: the last known state and the callback that
 * updates it.
 */
public final class NetworkCallbackMonitor implements Marker {

    public final Supplier2<ConnectivityManager> connectivityManagerSupplier;

    /**
     * Written by ConnectivityMonitor.register and by ConnectivityChangeTask on the main thread.
     */
    public volatile boolean isConnected;

    public final NetworkStateCallback networkCallback = new NetworkStateCallback(this);

    public final StateListener listener;

    public NetworkCallbackMonitor(Supplier2<ConnectivityManager> connectivityManagerSupplier, StateListener listener) {
        this.connectivityManagerSupplier = connectivityManagerSupplier;
        this.listener = listener;
    }
}
