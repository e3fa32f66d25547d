package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests for DialogEventHandler's event codes, the no-network and registration dialogs,
 * and IndexedConsumer. A closed overlay shows up as content() returning null, and a quit shows up
 * as ShadowProcess recording this pid as killed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Expected links for a chat target and a group target, with the event value in place of %s.
     * Event code 2 and extra type 2 give CHAT; code 3 and extra type 1 give GROUP.
     */
    static final String CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1";
    static final String GROUP = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode";
    /**
     * alertTitle is not in the public android.R.id, so its id is looked up by name at runtime.
     * getIdentifier returns 0 if the name is absent.
     */
    static final int TITLE = android.content.res.Resources.getSystem().getIdentifier("alertTitle", "id", "android");
    Activity activity;

    @Before
    public void setUp() {
        // Quitting under Robolectric only records the pid in ShadowProcess; the JVM lives on.
        activity = Robolectric.buildActivity(RestartActivity.class).setup().get();
        // FlagHolder.INSTANCE outlives a single test, so the flag is reset here for the assertions
        // that expect it to turn true.
        FlagHolder.INSTANCE.flag.set(false);
    }

    /**
     * Takes alternating key and value pairs, and each DialogValue repeats its own key. An odd
     * count throws on the missing value, and a repeated key keeps the last value.
     */
    static Map<String, DialogValue> config(Object... kv) {
        Map<String, DialogValue> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            map.put((String) kv[i], new DialogValue((String) kv[i], kv[i + 1]));
        return map;
    }

    /**
     * Returns the overlay frame's first child as the dialog content, or null once the frame has
     * been removed.
     */
    ViewGroup content() {
        ViewGroup frame = activity.getWindow().getDecorView().findViewById(UiUtils.OVERLAY_ID);
        return frame == null ? null : (ViewGroup) frame.getChildAt(0);
    }

    /**
     * Idling runs the work a click posts, such as dismissal, before the caller asserts.
     */
    void click(int buttonId) {
        content().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one recorded start, so the assertions must read starts in the order they
     * were made.
     */
    String nextUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    static boolean quit() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    /**
     * Checks the exact message, which names the missing key.
     */
    static void assertMessage(String message, ThrowingRunnable run) {
        assertEquals(message, assertThrows(RuntimeException.class, run).getMessage());
    }

    /**
     * Code 1 shows the dialog with all three buttons. The extra button has type 0 and opens the
     * help link.
     */
    Map<String, DialogValue> noNetwork(boolean cancelable) {
        return config("no_network_event_type", 1, "title", "No network", "msg", "M", "cancel_text", "C",
                "confirm_text", "OK", "extra_text", "X", "confirm_enable", true, "extra_enable", true,
                "cancelable", cancelable, "extra_event_type", 0, "extra_event_value", "https://example.org/help");
    }

    @Test
    public void dispatchersStartLinksLaunchesAndShares() {
        // Code 1 opens the value as a link and also marks the session active.
        DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 1, "a_event_value", "https://example.org"), "a");
        assertEquals("https://example.org", nextUrl());
        assertTrue(SessionState.INSTANCE.active);
        DialogEventHandler.dispatchSimpleEvent(activity, config("a_event", 2, "a_event_value", "10001"), "a");
        assertEquals(String.format(CHAT, "10001"), nextUrl());
        DialogEventHandler.dispatchInputEvent(activity, null, config("a_event", 3, "a_event_value", "20002"), "a");
        assertEquals(String.format(GROUP, "20002"), nextUrl());
        // Code 5 sends the value as plain text with ACTION_SEND.
        DialogEventHandler.dispatchSimpleEvent(activity, config("a_event", 5, "a_event_value", "hi"), "a");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
        DialogEventHandler.dispatchInputEvent(activity, null, config("a_event", 6, "a_event_value", "app.dialog"), "a");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dispatchersToastAbsentAppsAndIgnoreEmptyValues() {
        // Code 4 names a package. When that package is absent, a toast is shown and nothing is
        // started.
        DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 4, "a_event_value", "no.such.app"), "a");
        assertEquals("应用未安装，无法跳转", ShadowToast.getTextOfLatestToast());
        // An empty value starts nothing, for code 7 and for code 1.
        DialogEventHandler.dispatchInputEvent(activity, null, config("a_event", 7, "a_event_value", ""), "a");
        DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 1, "a_event_value", ""), "a");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chatLinkAndQqShareToastWhenTheAppIsAbsentAndQqShareStartsWhenInstalled() throws Exception {
        // With checkActivities on, a start that no activity resolves fails. The handler then
        // toasts instead of recording the start.
        shadowOf(activity.getApplication()).checkActivities(true);
        DialogEventHandler.dispatchSimpleEvent(activity, config("a_event", 2, "a_event_value", "10001"), "a");
        assertEquals("无可操作视图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 6, "a_event_value", "hi"), "a");
        assertEquals("无可操作视图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The activity needs an ACTION_SEND text/plain filter with the DEFAULT category before the
        // implicit share resolves to it.
        ComponentName jump = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(jump);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(jump, filter);
        DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 6, "a_event_value", "hi"), "a");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(jump, share.getComponent());
        assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void codeZeroClosesTheOverlayOrQuitsAndAMissingEventKeyThrows() {
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(false));
        // Code 0 with a view inside the overlay closes the overlay and does not quit. Code 0 with
        // a null view quits.
        DialogEventHandler.dispatchEvent(activity, 0, 0, content().findViewById(android.R.id.message), true, config("a_event", 0), "a");
        assertNull(content());
        assertFalse(quit());
        DialogEventHandler.dispatchInputEvent(activity, null, config("a_event", 0), "a");
        assertTrue(quit());
        // The event key is "<prefix>_event" and the value key is "<prefix>_event_value". A missing
        // one throws and names that key.
        assertMessage("missing int: a_event", () -> DialogEventHandler.dispatchSimpleEvent(activity, config(), "a"));
        assertMessage("missing string: a_event_value", () -> DialogEventHandler.dispatchEvent(activity, 0, 0, null, true, config("a_event", 1), "a"));
        ViewGroup root = new android.widget.FrameLayout(activity);
        // A root without a tag makes card code 4 throw.
        assertMessage("tag is null", () -> DialogEventHandler.dispatchInputEvent(activity, root, config("card_event", 4), "card"));
    }

    @Test
    public void extraButtonOpensItsLinkByTypeAndMissingKeysThrow() {
        // Extra type 1 also raises the flag. The type key is checked before the value key.
        new EventClickListener(config("extra_event_type", 1, "extra_event_value", "30003"), activity, 0).onClick(null);
        assertEquals(String.format(GROUP, "30003"), nextUrl());
        assertTrue(FlagHolder.INSTANCE.flag.get());
        new EventClickListener(config("extra_event_type", 2, "extra_event_value", "40004"), activity, 1).onClick(null);
        assertEquals(String.format(CHAT, "40004"), nextUrl());
        assertMessage("extra_event_value is null", () -> new EventClickListener(config("extra_event_type", 0), activity, 1).onClick(null));
        assertMessage("extra_event_type is null", () -> new EventClickListener(config(), activity, 0).onClick(null));
    }

    @Test
    public void noNetworkDialogIsAttachedAndItsButtonsWork() {
        // The negative and positive buttons each close the dialog. The neutral (extra) button
        // opens its link, keeps the dialog and does not quit.
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(false));
        assertEquals("No network", ((TextView) content().findViewById(TITLE)).getText().toString());
        click(android.R.id.button2);
        assertNull(content());
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(false));
        click(android.R.id.button1);
        assertNull(content());
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(false));
        click(android.R.id.button3);
        assertEquals("https://example.org/help", nextUrl());
        assertNotNull(content());
        assertFalse(quit());
    }

    void tap(boolean inside) {
        View frame = (View) content().getParent();
        // Inside: just below the content's top edge, on the title panel, which is not clickable.
        float x = inside ? frame.getWidth() / 2f : 2, y = inside ? content().getTop() + 10 : 2;
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyACancelableDialogClosesOnATapOutside() {
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(false));
        // Lets the looper work that follows showing run before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(false);
        assertNotNull(content());
        // Closes the first dialog so that content() finds the second one.
        click(android.R.id.button2);
        DialogEventHandler.showNoNetworkDialog(activity, noNetwork(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(true);
        assertNotNull(content());
        tap(false);
        assertNull(content());
    }

    @Test
    public void noNetworkLinkTypesRaiseTheFlagAndQuitWhenAskedAndMissingKeysThrow() {
        // Types 2 and 4 start a link without showing a dialog and raise the flag. close=true then
        // quits the process.
        DialogEventHandler.showNoNetworkDialog(activity, config("no_network_event_type", 2, "no_network_event_value", "https://example.org", "close", false));
        assertEquals("https://example.org", nextUrl());
        assertTrue(FlagHolder.INSTANCE.flag.get());
        assertFalse(quit());
        DialogEventHandler.showNoNetworkDialog(activity, config("no_network_event_type", 4, "no_network_event_value", "50005", "close", true));
        assertEquals(String.format(CHAT, "50005"), nextUrl());
        assertTrue(quit());
        // The keys are checked in this order: type first, then close. Type 1 also requires title.
        assertMessage("no_network_event_type is null", () -> DialogEventHandler.showNoNetworkDialog(activity, config()));
        assertMessage("close is null", () -> DialogEventHandler.showNoNetworkDialog(activity, config("no_network_event_type", 3, "no_network_event_value", "1")));
        Map<String, DialogValue> noTitle = noNetwork(false);
        noTitle.remove("title");
        assertMessage("title is null", () -> DialogEventHandler.showNoNetworkDialog(activity, noTitle));
    }

    /**
     * Type 6 is the registration dialog, and its empty button texts are accepted.
     */
    Map<String, DialogValue> registration() {
        return config("no_network_event_type", 6, "secret_key", "k", "title", "Register", "msg", "M",
                "cancel_text", "", "confirm_text", "", "extra_text", "");
    }

    @Test
    public void registrationDialogShowsTheDeviceIdAndRefusesWrongCodes() {
        // A fixed ANDROID_ID lets the title and the clipboard be checked against a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123abcd");
        DialogEventHandler.showNoNetworkDialog(activity, registration());
        TextView title = content().findViewById(TITLE);
        assertTrue(title.getText().toString().contains("0123abcd"));
        title.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        assertEquals("0123abcd", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        EditText input = findEdit(content());
        // Every code is refused the same way: empty, no separator, a future time with a
        // non-matching 64-character tail, a past time, and a non-numeric time. The dialog stays
        // open each time.
        long future = System.currentTimeMillis() + 3_600_000L;
        for (String code : new String[]{"", "garbage", future + ":" + "0".repeat(64), "1:ab", "x:ab"}) {
            input.setText(code);
            click(android.R.id.button1);
            assertEquals("注册码无效", ShadowToast.getTextOfLatestToast());
            assertNotNull(content());
        }
        // A refused code stores no expiry.
        assertFalse(activity.getSharedPreferences("local_card", 0).contains("expiry_time"));
        // Cancelling the registration dialog quits the process.
        click(android.R.id.button2);
        assertTrue(quit());
    }

    /**
     * Depth-first search that returns the first EditText found, or null.
     */
    static EditText findEdit(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void storedExpiryDecidesWhetherTheRegistrationDialogShows() {
        // commit() writes synchronously, so the next show reads the new value. A future expiry
        // suppresses the dialog, and one 1 ms in the past shows it.
        activity.getSharedPreferences("local_card", 0).edit().putLong("expiry_time", System.currentTimeMillis() + 60_000L).commit();
        DialogEventHandler.showNoNetworkDialog(activity, registration());
        assertNull(content());
        activity.getSharedPreferences("local_card", 0).edit().putLong("expiry_time", System.currentTimeMillis() - 1).commit();
        DialogEventHandler.showNoNetworkDialog(activity, registration());
        assertNotNull(content());
    }

    @Test
    public void networkReturnRestartsOnlyARestartActivity() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 finishes and restarts only a RestartActivity. A plain Activity is left running.
        new IndexedConsumer(null, 2).accept(plain);
        assertFalse(plain.isFinishing());
        new IndexedConsumer(null, 2).accept(activity);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
