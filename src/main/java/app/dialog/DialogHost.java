package app.dialog;

import android.content.Context;

/**
 * What CallbackDispatcher dispatches for: the parent fragment (null at the top), the host's
 * context holder and this host's own dispatcher.
 */
public final class DialogHost {
    public HostFragment parent;
    public HostCallback hostCallback;
    /**
     * Built with this host at construction, so each host has its own dispatcher.
     */
    public final CallbackDispatcher dispatcher = new CallbackDispatcher(this);

    public static final class HostCallback {
        public final Context context;

        public HostCallback(Context context) {
            this.context = context;
        }
    }
}
