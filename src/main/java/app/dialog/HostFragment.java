package app.dialog;

/**
 * A fragment attached to a DialogHost.
 */
public class HostFragment {
    public final DialogHost host;

    public HostFragment(DialogHost host) {
        this.host = host;
    }

    /**
     * The host is fixed at construction and never changes.
     */
    public DialogHost getHost() {
        return host;
    }
}
