package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StartPartsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void monitorRegistersOnceOnlyWithListenersAndTellsEachOfARealChangeOnly() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        ConnectivityMonitor monitor = new ConnectivityMonitor(app);
        // With no listeners, register does nothing: no network callback is added and the monitor
        // stays unregistered.
        monitor.register();
        assertFalse(monitor.registered);
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());

        List<Boolean> first = new ArrayList<>(), second = new ArrayList<>();
        monitor.listeners.add(first::add);
        monitor.listeners.add(second::add);
        monitor.register();
        // Registering again adds no second callback.
        monitor.register();
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        // Starting from available, the first onAvailable and the second onLost are no change. So
        // each listener hears only false, then true.
        for (boolean available : new boolean[] {true, false, false, true}) {
            if (available) callback.onAvailable(null); else callback.onLost(null);
            // Listeners are told through the main looper, so it is drained after each event.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(false, true), first);
        assertEquals(List.of(false, true), second);
    }

    @Test
    public void dialogClickListenerRunsHandlerAtPosition0DismissesOtherwiseAndAction1SavesIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        List<Object> handled = new ArrayList<>();
        DialogState state = new DialogState();
        state.handler = handled::add;
        state.dialog = new AlertDialog.Builder(activity).setMessage("m").show();
        state.prefs = activity.getSharedPreferences("state", Context.MODE_PRIVATE);
        state.ignoredCount = 3;

        // Position 0 with action 0 runs the handler on the container and sets done. The dialog
        // stays open and no ignored count is written.
        new DialogClickListener(state, 0, container, 0).onClick(null);
        assertEquals(List.of(container), handled);
        assertTrue(state.dialog.isShowing() && state.done.get());
        assertFalse(state.prefs.contains("ignored"));
        // Position 1 with action 1 dismisses the dialog and saves ignoredCount under "ignored".
        new DialogClickListener(state, 1, container, 1).onClick(null);
        assertFalse(state.dialog.isShowing());
        assertEquals(3, state.prefs.getInt("ignored", 0));

        AnnouncementManager manager = new AnnouncementManager();
        manager.viewBuilder = handled::add;
        manager.dialog = new AlertDialog.Builder(activity).setMessage("m").show();
        // For the manager, action 2 at position 0 runs viewBuilder once and marks shownState while
        // the dialog stays open.
        new DialogClickListener(manager, 0, container, 2).onClick(null);
        assertEquals(2, handled.size());
        assertTrue(manager.dialog.isShowing() && manager.shownState.get());
        // Position 1 dismisses without calling the builder again.
        new DialogClickListener(manager, 1, container, 2).onClick(null);
        assertFalse(manager.dialog.isShowing());
        assertEquals(2, handled.size());
    }

    @Test
    public void errorDialogButtonQuits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DialogHelper().showErrorDialog(activity, "broken");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("broken", shadowOf(dialog).getMessage().toString());
        // The kill is checked only after the looper has run the work the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void flagFilterKindsAnswerAsTheirOwnersDefine() {
        View tagged = new View(app), plain = new View(app);
        tagged.setTag("t");
        // Every listed kind accepts a view only if it carries a tag.
        for (int kind : new int[] {1, 2, 3, 4, 5, 10, 11, 12}) {
            assertTrue(new FlagFilter(kind).test(tagged));
            assertFalse(new FlagFilter(kind).test(plain));
        }
        assertTrue(FlagFilter.ADS_OR_PLUGIN.test(DialogKind.ADS) && FlagFilter.ADS_OR_PLUGIN.test(DialogKind.PLUGIN));
        assertFalse(FlagFilter.ADS_OR_PLUGIN.test(DialogKind.PASS));
        assertTrue(FlagFilter.SCHEMA_FILTER.test(new CustomDialogValue("a", 1)));
        assertFalse(FlagFilter.SCHEMA_FILTER.test(new DialogValue("a", 1)));
        // SCHEMA_FILTER dereferences its argument, so null throws.
        assertThrows(NullPointerException.class, () -> FlagFilter.SCHEMA_FILTER.test(null));
        // NON_NULL answers false for null but casts anything else, so a String fails.
        assertFalse(FlagFilter.NON_NULL.test(null));
        assertThrows(ClassCastException.class, () -> FlagFilter.NON_NULL.test("x"));
        // ENABLED reads the "enable" value, and HAS_CHILDREN reads the child list.
        ConfigItem leaf = new ConfigItem(Map.of("enable", new DialogValue("enable", false)), List.of());
        ConfigItem node = new ConfigItem(Map.of("enable", new DialogValue("enable", true)), List.of(leaf));
        assertTrue(FlagFilter.HAS_CHILDREN.test(node) && FlagFilter.ENABLED.test(node));
        assertFalse(FlagFilter.HAS_CHILDREN.test(leaf) || FlagFilter.ENABLED.test(leaf));
    }
}
