package app.dialog;

/**
 * Settings read from system properties.
 */
public final class FeatureFlags {

    /**
     * app.dialog.fixFocusState: bound inputs and buttons take focus and show a border while they
     * hold it. Off unless set to "true".
     */
    public static boolean isFixFocusState() {
        // Both properties are read on every call, so a changed value applies from the next call
        // on.
        return Boolean.getBoolean("app.dialog.fixFocusState");
    }

    /**
     * app.dialog.appkey: the app's key sent with every server request; empty when unset.
     */
    public static String getAppkey() {
        return System.getProperty("app.dialog.appkey", "");
    }
}
