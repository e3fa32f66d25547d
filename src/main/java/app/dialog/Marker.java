/*
 * Empty marker type. ConnectivityMonitor stores its monitor through this type and casts it back to
 * NetworkCallbackMonitor.
 */
package app.dialog;

public interface Marker {}
