package app.dialog;

/**
 * The server calls. ConfigFetcher posts each to the path of its lower-case name.
 */
public enum RequestType {
    /**
     * Renaming a constant changes the path it is posted to.
     */
    Pass, Verify, Query, Unbind
}
