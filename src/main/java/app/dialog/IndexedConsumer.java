package app.dialog;

import android.view.ViewGroup;
import android.widget.Button;

import java.util.function.Consumer;

/**
 * Kind 4: value is a dialog button that closes the overlay in the ViewGroup target. Kind 2: value
 * is the current activity, restarted when it is a RestartActivity.
 */
public final class IndexedConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public IndexedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 4:
                DialogEventHandler.bindCloseClick((ViewGroup) target, (Button) value);
                break;
            default:
                if (value instanceof RestartActivity)
                    new NetworkCheckTask(value, 1).run();
                break;
        }
    }
}
