package app.dialog;

import android.app.AlertDialog;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of an announcement that DialogClickListener's other actions act on.
 */
public final class AnnouncementManager implements Tagged {
    /**
     * viewBuilder and dialog start null until assigned; shownState starts false.
     */
    public ValueConsumer<ViewGroup> viewBuilder;
    public AlertDialog dialog;
    public final AtomicBoolean shownState = new AtomicBoolean();
}
