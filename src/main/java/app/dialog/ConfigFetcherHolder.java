package app.dialog;

public final class ConfigFetcherHolder {

    /**
     * One shared client, created when this class is first loaded.
     */
    public static final ConfigFetcher INSTANCE = new ConfigFetcher();
}
