package app.dialog;

import android.app.Activity;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The password heartbeat, run on the scheduler thread. It re-checks the stored password: pass type
 * 0 against the config's pass, 1 through the server. When it no longer passes, the store is
 * cleared and the heartbeat event runs.
 */
public final class HeartbeatRunner implements Runnable {

    public final int passType;
    public final Map<String, DialogValue> config;
    /**
     * The configured heartbeat_event; dispatchSimpleEvent reads it again from the config.
     */
    public final int event;

    public HeartbeatRunner(int passType, Map<String, DialogValue> config, int event) {
        this.passType = passType;
        this.config = config;
        this.event = event;
    }

    @Override
    public void run() {
        PassStore store = PassStoreHolder.INSTANCE;
        // An unverified store counts as no password and fails, even if a value is saved.
        String pass = store.isVerified() ? store.value.get() : null;
        // Any other pass type checks nothing.
        switch (passType) {
            case 0:
                String localPass = Optional.ofNullable(config.get("pass")).map(MapValueExtractors.STRING).orElse(null);
                // A missing config pass reads as null and never equals a stored pass, so the check
                // fails.
                if (pass == null || !Objects.equals(pass, localPass))
                    fail(store, config);
                break;
            case 1:
                if (pass == null) {
                    fail(store, config);
                    break;
                }
                // Only a reply that ConfigFetcher.succeeded rejects clears the store and runs the
                // event.
                ConfigFetcherHolder.INSTANCE.send(RequestType.Pass, new PassRequest(pass), reply -> {
                    if (!ConfigFetcher.succeeded(reply))
                        fail(store, config);
                });
                break;
        }
    }

    private static void fail(PassStore store, Map<String, DialogValue> config) {
        store.clear();
        runHeartbeatEvent(config);
    }

    /**
     * Runs the heartbeat event on the main thread, on the current activity, or quits when there is
     * none.
     */
    static void runHeartbeatEvent(Map<String, DialogValue> config) {
        // Posted because run is on the scheduler thread and the event touches the UI.
        MainThread.post(() -> {
            // A null provider counts the same as no activity shown.
            Activity activity = EpicManager.provider == null ? null : EpicManager.provider.get();
            if (activity == null)
                EpicManager.defaultConfig.execute();
            else
                DialogEventHandler.dispatchSimpleEvent(activity, config, "heartbeat");
        });
    }
}
