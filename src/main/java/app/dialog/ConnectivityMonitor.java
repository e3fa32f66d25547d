package app.dialog;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class ConnectivityMonitor {

    public final Marker monitor;
    public boolean registered;
    public static volatile ConnectivityMonitor instance;
    public final Set<StateListener> listeners=new HashSet<>();

    /**
     * Double-checked lazy singleton, with instance volatile for this. It keeps the application
     * context, never the caller's context.
     */
    public static ConnectivityMonitor getInstance(Context context) {

        if(instance==null) {
            synchronized(ConnectivityMonitor.class) {
                if(instance==null) {
                    var applicationContext=context.getApplicationContext();
                    instance=new ConnectivityMonitor(applicationContext);
                }
            }
        }
        return instance;
    }

    /**
     * Registers at most once, and only when listeners exist. isConnected is taken from the active
     * network before callbacks start.
     */
    public final void register() {
        var shouldRegister=!registered&&!listeners.isEmpty();
        if(shouldRegister) {
            var it=(NetworkCallbackMonitor) monitor;
            var it2=it.connectivityManagerSupplier.get();
            var it3=it2.getActiveNetwork();
            var it4=it3!=null;
            it.isConnected=it4;
            try {
                var it5=it.connectivityManagerSupplier.get();
                var it6=it.networkCallback;
                it5.registerDefaultNetworkCallback(it6);
                registered=true;
            } catch (RuntimeException e) {
                Log.isLoggable("ConnectivityMonitor",Log.WARN);
                registered=false;
            }
        }
    }

    public ConnectivityMonitor(Context context) {
        super();
        // The ConnectivityManager lookup goes through a MemoizedSupplier.
        var context2=new ConnectivityManagerSupplier(this,context);
        var the=new MemoizedSupplier(context2);
        var listener=new ConnectivityChangeListener(this);
        var monitor2=new NetworkCallbackMonitor(the,listener);
        this.monitor=monitor2;
    }
}
