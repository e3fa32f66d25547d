package app.dialog;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.function.Supplier;

/**
 * Looks up the ConnectivityManager of the monitor's context. The monitor only names the owner; the
 * lookup needs the context alone.
 */
public final class ConnectivityManagerSupplier implements Supplier<ConnectivityManager> {

    public final Context context;

    public ConnectivityManagerSupplier(ConnectivityMonitor monitor, Context context) {
        this.context = context;
    }

    @Override
    public ConnectivityManager get() {
        // A fresh lookup on each call; the Class form needs API 23 and may return null.
        return context.getSystemService(ConnectivityManager.class);
    }
}
