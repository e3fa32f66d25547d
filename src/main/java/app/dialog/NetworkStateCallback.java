/*
 * Network callback that reports each default-network change by handing a ConnectivityChangeTask to
 * MainThread.post. The task carries true from onAvailable and false from onLost.
 */
package app.dialog;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkCallbackMonitor monitor;

    public NetworkStateCallback(NetworkCallbackMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        MainThread.post(new ConnectivityChangeTask(this, true));
    }

    @Override
    public void onLost(Network network) {
        MainThread.post(new ConnectivityChangeTask(this, false));
    }
}
