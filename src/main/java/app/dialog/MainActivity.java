package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;
import java.util.Optional;

/**
 * The launcher and the start: installs the crash log, tracks the current activity, watches the
 * network, and shows the no-network dialog or the shipped dialogs not yet passed.
 */
public class MainActivity extends RestartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EpicManager manager = new EpicManager();
        // A restart creates this activity again; the crash log and the listener are set up once.
        if (!(manager.defaultHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(manager, getApplicationContext()));
        }
        EpicManager.provider = () -> RestartActivity.current;
        EpicManager.context = getApplicationContext();
        ConnectivityMonitor connectivity = ConnectivityMonitor.getInstance(this);
        if (connectivity.listeners.isEmpty()) {
            connectivity.listeners.add(new NetworkAvailableCallback(manager));
        }
        connectivity.register();

        ConfigStore config = StyleRegistry.config;
        if (!((NetworkCallbackMonitor) connectivity.monitor).isConnected) {
            DialogEventHandler.showNoNetworkDialog(this, config.sections.get("no_network"));
            return;
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        for (String name : config.styles.keySet()) {
            DialogKind kind = DialogKind.valueOf(name);
            // A gate passed in an earlier run is skipped, and its heartbeat, if not yet scheduled,
            // keeps re-checking it.
            if (kind == DialogKind.PASS && PassStoreHolder.INSTANCE.isVerified()) {
                if (DialogEventHandler.heartbeatTask == null) {
                    DialogEventHandler.startHeartbeat(config.sections.get(name));
                }
                continue;
            }
            if (kind == DialogKind.VERIFY && CardStoreHolder.INSTANCE.getCard() != null) {
                if (DialogEventHandler.altHeartbeatTask == null) {
                    DialogEventHandler.startAltHeartbeat(config.sections.get(name));
                }
                continue;
            }
            Map<String, DialogValue> values = config.sections.get(name);
            ViewGroup root = (ViewGroup) DefaultHolder.builder.inflateDialog(this, values, kind);
            UiUtils.attachTo(ViewAnimatorHolder.INSTANCE.animateIn(root, 0, true), decorView);
            ValueConsumer<ViewGroup> action = host -> UiUtils.closeOverlay(root);
            int index = 0;
            for (View view : ViewHierarchy.collectViews(root)) {
                if (view instanceof ThemeButton) {
                    bindButton((ThemeButton) view, kind, index++, root, values, action);
                }
            }
        }
    }

    /**
     * ClickType 0 runs the button's event, 1 checks the bound input as a password, 2 as a card,
     * 3 runs the input event named by ClickBindInputKey.
     */
    private void bindButton(ThemeButton button, DialogKind kind, int index, ViewGroup root,
                            Map<String, DialogValue> values, ValueConsumer<ViewGroup> action) {
        String key = button.getClickBindInputKey();
        button.setOnClickListener(v -> {
            switch (button.getClickType()) {
                case 0:
                    DialogEventHandler.dispatchEvent(this, kind.ordinal(), index, button, true, values, String.valueOf(button.getTag()));
                    break;
                case 1:
                    DialogEventHandler.verifyPassword(this, action, values, inputText(root, key), 0, null);
                    break;
                case 2:
                    DialogEventHandler.verifyCard(values, this, action, inputText(root, key), 0, null);
                    break;
                case 3:
                    DialogEventHandler.dispatchInputEvent(this, root, values, key);
                    break;
            }
        });
    }

    /**
     * The text of the input tagged with the key; a missing input throws MissingKeyException.
     */
    private static String inputText(ViewGroup root, String key) {
        return ((EditText) Optional.ofNullable(UiUtils.findView(root, key)).orElseThrow(() -> new MissingKeyException(key, 3))).getText().toString();
    }
}
