package app.dialog;

import android.app.Activity;
import android.widget.Button;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Binds a dialog's extra button: kind 0 through bindClick, any other kind through bindRetryClick.
 */
public final class ButtonBinder implements Consumer<Button> {
    public final Map config;
    public final Activity activity;
    public final int kind;

    /**
     * The config is a raw Map, handed unchanged to DialogEventHandler.
     */
    public ButtonBinder(Map config, Activity activity, int kind) {
        this.config = config;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Button button) {
        // Any kind other than 0, not just 1, binds the retry action.
        switch (kind) {
            case 0:
                DialogEventHandler.bindClick(config, activity, button);
                break;
            default:
                DialogEventHandler.bindRetryClick(config, activity, button);
                break;
        }
    }
}
