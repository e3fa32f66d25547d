package app.dialog;

import android.net.ConnectivityManager;

import java.util.function.Supplier;

/**
 * Connectivity state behind ConnectivityMonitor: the last known state and the callback that
 * updates it.
 */
public final class NetworkCallbackMonitor implements Marker {

    public final Supplier<ConnectivityManager> connectivityManagerSupplier;

    /**
     * Written by ConnectivityMonitor.register and by ConnectivityChangeTask on the main thread.
     */
    public volatile boolean isConnected;

    public final NetworkStateCallback networkCallback = new NetworkStateCallback(this);

    public final StateListener listener;

    public NetworkCallbackMonitor(Supplier<ConnectivityManager> connectivityManagerSupplier, StateListener listener) {
        this.connectivityManagerSupplier = connectivityManagerSupplier;
        this.listener = listener;
    }
}
