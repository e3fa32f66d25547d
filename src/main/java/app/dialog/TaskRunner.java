package app.dialog;

import android.app.Activity;

import java.util.Map;

/**
 * Scheduled checks, chosen by kind. Kind 7 is the card heartbeat: it re-verifies the stored card
 * and token through the server; when they no longer pass, the store is cleared and the heartbeat
 * event runs.
 */
public final class TaskRunner implements Runnable {

    /**
     * The configured heartbeat_event; dispatchSimpleEvent reads it again from the config.
     */
    public final int event;
    public final Map<String, DialogValue> config;
    public final int kind;

    public TaskRunner(int event, Map<String, DialogValue> config, int kind) {
        this.event = event;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 7 does nothing.
        switch (kind) {
            case 7:
                CardStore store = CardStoreHolder.INSTANCE;
                // A missing card or token counts as failed without asking the server.
                if (store.getCard() == null || store.getToken() == null) {
                    store.clear();
                    HeartbeatRunner.runHeartbeatEvent(config);
                    break;
                }
                // The device id is read through the current activity; without one this round is
                // skipped and the next one checks.
                Activity activity = EpicManager.provider == null ? null : EpicManager.provider.get();
                if (activity == null)
                    break;
                // The reply comes back later; only a failed one clears the store and runs the
                // event, success leaves card and token as they are.
                ConfigFetcherHolder.INSTANCE.send(RequestType.Verify, new VerifyRequestParams(new VerifyDialogController(), activity), reply -> {
                    if (!ConfigFetcher.succeeded(reply)) {
                        store.clear();
                        HeartbeatRunner.runHeartbeatEvent(config);
                    }
                });
                break;
        }
    }
}
