/*
 * Reads an event type and a string value from the config map and hands openUrl either the value
 * itself or a URL built around it. Action 0 takes the first branch; every other action value takes
 * the default branch.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.Optional;

/**
 * Opens the link described by the config's extra_event_type and extra_event_value entries. Both
 * actions follow the same steps but use different failure suppliers.
 */
public final class EventClickListener implements View.OnClickListener {
    public final int action;
    public final Map config;
    public final Activity context;

    public EventClickListener(Map config, Activity context, int action) {
        this.action = action;
        this.config = config;
        this.context = context;
    }

    @Override
    public final void onClick(View sender) {
        switch (action) {
            case 0: {
                Map config = this.config;
                Activity context = this.context;
                // Set before either lookup, so the flag is already true if a missing entry makes
                // orElseThrow throw.
                FlagHolder.INSTANCE.flag.set(true);
                DialogValue value = (DialogValue) config.get("extra_event_type");
                // A missing entry, or one the INT extractor maps to null, leaves the Optional
                // empty and makes orElseThrow throw the supplied exception; the entry must also be
                // a DialogValue or the cast above fails.
                int type = Optional.ofNullable(value)
                    .map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.EXTRA_EVENT_TYPE_MISSING);
                value = (DialogValue) config.get("extra_event_value");
                String str = Optional.ofNullable(value)
                    .map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.EXTRA_EVENT_VALUE_MISSING);
                // Types 2 and 1 substitute str into a fixed URL template through %s; type 0 opens
                // str as given; any other type opens nothing.
                switch (type) {
                    case 2:
                        // str is inserted without encoding, so it must already be valid inside the
                        // query string.
                        DialogEventHandler.openUrl(context, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", str), false);
                        break;
                    case 1: {
                        DialogEventHandler.openUrl(context, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", str), false);
                        break;
                    }
                    case 0:
                        DialogEventHandler.openUrl(context, str, false);
                }
                break;
            }
            default: {
                Map config = this.config;
                Activity activity = this.context;
                // As in case 0, the flag is set before anything here can throw.
                FlagHolder.INSTANCE.flag.set(true);
                DialogValue value = (DialogValue) config.get("extra_event_type");
                // The same steps as case 0, with the _2 failure suppliers.
                int type = Optional.ofNullable(value)
                    .map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.EXTRA_EVENT_TYPE_MISSING_2);
                value = (DialogValue) config.get("extra_event_value");
                String str = Optional.ofNullable(value)
                    .map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.EXTRA_EVENT_VALUE_MISSING_2);
                switch (type) {
                    case 2:
                        DialogEventHandler.openUrl(activity, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", str), false);
                        break;
                    case 1:
                        DialogEventHandler.openUrl(activity, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", str), false);
                        break;
                    case 0:
                        // As the final case, control leaves the switch after this call without a
                        // break.
                        DialogEventHandler.openUrl(activity, str, false);
                }
                break;
            }
        }
    }
}
