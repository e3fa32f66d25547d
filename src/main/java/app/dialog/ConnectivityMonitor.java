/*
 * Process-wide connectivity watcher, built lazily from the application context, that holds a set
 * of state listeners and a NetworkCallbackMonitor. The constructor wires a memoized
 * ConnectivityManager supplier and a change listener into that monitor. register then records the
 * current connected state and subscribes the monitor's network callback to the default network. It
 * does this only while not already registered and only when at least one listener exists.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class ConnectivityMonitor {

    public final Marker monitor;
    public boolean registered;
    /**
     * volatile is needed so the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile ConnectivityMonitor instance;
    public final Set<StateListener> listeners=new HashSet<>();

    public static ConnectivityMonitor getInstance(Context context) {

        if(instance==null) {
            synchronized(ConnectivityMonitor.class) {
                if(instance==null) {
                    // Holding the application context means the singleton never keeps a reference
                    // to the shorter-lived context a caller passed in.
                    var applicationContext=context.getApplicationContext();
                    instance=new ConnectivityMonitor(applicationContext);
                }
            }
        }
        return instance;
    }

    public final void register() {
        var shouldRegister=!registered&&!listeners.isEmpty();
        if(shouldRegister) {
            var callbackMonitor=(NetworkCallbackMonitor) monitor;
            var connectivityManager=callbackMonitor.connectivityManagerSupplier.get();
            // isConnected is seeded before subscribing, so the monitor has a state even before the
            // first callback arrives.
            callbackMonitor.isConnected=connectivityManager.getActiveNetwork()!=null;
            try {
                callbackMonitor.connectivityManagerSupplier.get().registerDefaultNetworkCallback(callbackMonitor.networkCallback);
                registered=true;
            } catch (RuntimeException e) {
                Log.isLoggable("ConnectivityMonitor",Log.WARN);
                registered=false;
            }
        }
    }

    public ConnectivityMonitor(Context context) {
        super();
        // The supplier is memoized, so the ConnectivityManager is looked up once and reused by
        // both calls in register.
        var connectivityManagerSupplier=new MemoizedSupplier<>(new ConnectivityManagerSupplier(this,context));
        var listener=new ConnectivityChangeListener(this);
        this.monitor=new NetworkCallbackMonitor(connectivityManagerSupplier,listener);
    }
}
