package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Replies arrive on server threads, while main-looper callbacks run only when the tests idle the
 * looper themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {

    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Filled from the server's handler threads, so every add is synchronized on the list itself.
     */
    private final List<String> requests = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The stores and heartbeat fields are static, so each test must start with them emptied,
        // or state leaks from one test to the next.
        EpicManager.context = RuntimeEnvironment.getApplication();
        PassStoreHolder.INSTANCE.clear();
        CardStoreHolder.INSTANCE.clear();
        DialogEventHandler.heartbeatTask = null;
        DialogEventHandler.altHeartbeatTask = null;
        activity = Robolectric.buildActivity(RestartActivity.class).setup().get();
        // This device id is sent as mac, and requests are checked for mac=dev-1.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        // The current activity that heartbeat events and follow-ups use.
        EpicManager.provider = () -> activity;
    }

    @After
    public void tearDown() {
        // cancel(false) lets a run already in progress finish, but stops every later one.
        if (DialogEventHandler.heartbeatTask != null) DialogEventHandler.heartbeatTask.cancel(false);
        if (DialogEventHandler.altHeartbeatTask != null) DialogEventHandler.altHeartbeatTask.cancel(false);
        servers.forEach(s -> s.stop(0));
        // Left set, the next test would reach a stopped server instead of having no address at
        // all.
        System.clearProperty("app.dialog.server");
        EpicManager.provider = null;
        // Puts back the quit fallback that one test replaces.
        EpicManager.defaultConfig = DialogClickAction.QUIT;
    }

    /**
     * Takes key/value pairs, so kv must have even length. Insertion order is kept, and a repeated
     * key keeps its last value.
     */
    private static Map<String, DialogValue> cfg(Object... kv) {
        Map<String, DialogValue> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], new DialogValue((String) kv[i], kv[i + 1]));
        return map;
    }

    /**
     * Defaults: heartbeat on, every 5 minutes, with event 1 opening the expiry link. Pairs passed
     * in override these.
     */
    private static Map<String, DialogValue> heartbeatCfg(Object... kv) {
        Map<String, DialogValue> map = cfg("heartbeat_type", 1, "heartbeat_time", 5, "heartbeat_event", 1, "heartbeat_event_value", "https://example.org/expired");
        map.putAll(cfg(kv));
        return map;
    }

    /** Our own fake server on 127.0.0.1: a status and body per path, recording "path?form". */
    private void serve(Map<String, Object[]> replies) throws IOException {
        // Port 0 lets the system pick a free port.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(path + "?" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            // A path missing from replies leaves r null, so the handler throws and no response is
            // sent.
            Object[] r = replies.get(path);
            byte[] b = ((String) r[1]).getBytes(StandardCharsets.UTF_8);
            // The length is declared up front, so exactly b.length bytes must follow.
            ex.sendResponseHeaders((Integer) r[0], b.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(b); }
        });
        s.start();
        useServer(s);
    }

    private void grant(String path, String json) throws IOException {
        serve(Map.of(path, new Object[]{200, json}));
    }

    private void standIn() throws IOException {
        useServer(LicenceServerStub.start(0));
    }

    private void useServer(HttpServer s) {
        servers.add(s);
        // The code under test reads its base address from this property when a request is sent.
        System.setProperty("app.dialog.server", "http://127.0.0.1:" + s.getAddress().getPort());
    }

    /**
     * Polls up to 500 times 10 ms, about 5 s, idling the main looper each time so posted callbacks
     * can run. Fails if done never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The progress dialog of a remote check must already be showing right after the call.
     */
    private static Dialog progress() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void localPassword() {
        List<ViewGroup> followUps = new ArrayList<>();
        Map<String, DialogValue> config = heartbeatCfg("pass_type", 0, "pass", "Secret");
        // Empty input is ignored: no toast, no state change.
        DialogEventHandler.verifyPassword(activity, followUps::add, config, "", 0, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The match is case-sensitive. Success starts the heartbeat and hands the decor view to
        // the follow-up.
        DialogEventHandler.verifyPassword(activity, followUps::add, config, "Secret", 0, null);
        assertEquals("密码正确", ShadowToast.getTextOfLatestToast());
        assertTrue(PassStoreHolder.INSTANCE.isVerified());
        assertNotNull(DialogEventHandler.heartbeatTask);
        assertEquals(List.of(activity.getWindow().getDecorView()), followUps);

        // A wrong password clears both the stored value and the verified flag, and the follow-up
        // is not called.
        DialogEventHandler.verifyPassword(activity, followUps::add, config, "secret", 0, null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(PassStoreHolder.INSTANCE.isVerified());
        assertNull(PassStoreHolder.INSTANCE.value.get());
        assertEquals(1, followUps.size());
    }

    @Test
    public void localPasswordFromMainActivityRelaunches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // From MainActivity, success finishes and relaunches the activity instead of calling the
        // follow-up.
        DialogEventHandler.verifyPassword(main, v -> fail("no follow-up"), cfg("pass_type", 0, "pass", "p"), "p", 0, null);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void remoteChecksRefusedByStandIn() throws Exception {
        standIn();
        // pass_type 1 sends the password to the server instead of comparing it locally.
        DialogEventHandler.verifyPassword(activity, v -> fail(), heartbeatCfg("pass_type", 1), "p", 0, null);
        Dialog passProgress = progress();
        await(() -> !passProgress.isShowing());
        assertEquals("licence server stand-in: refused", ShadowToast.getTextOfLatestToast());

        DialogEventHandler.verifyCard(heartbeatCfg(), activity, v -> fail(), "CARD-1", 0, null);
        Dialog cardProgress = progress();
        await(() -> !cardProgress.isShowing());
        // Two toasts, one per refusal.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(PassStoreHolder.INSTANCE.isVerified());
        assertNull(CardStoreHolder.INSTANCE.getCard());
        // A failed check starts no heartbeat of either kind.
        assertNull(DialogEventHandler.heartbeatTask);
        assertNull(DialogEventHandler.altHeartbeatTask);
    }

    @Test
    public void remoteChecksGrantedByOwnFakeServer() throws Exception {
        serve(Map.of("/verify", new Object[]{200, "{\"code\":0,\"msg\":\"ok\",\"data\":\"tok-9\"}"},
                "/pass", new Object[]{200, "{\"code\":0,\"msg\":\"pass ok\"}"}));
        // A dialog passed in is dismissed once the card is accepted.
        AlertDialog local = new AlertDialog.Builder(activity).show();
        // The space and the & show the card is form-encoded: it is sent as card=CARD+1%262.
        DialogEventHandler.verifyCard(heartbeatCfg(), activity, v -> fail(), "CARD 1&2", 1, local);
        Dialog cardProgress = progress();
        await(() -> !cardProgress.isShowing());
        assertFalse(local.isShowing());
        assertEquals("CARD 1&2", CardStoreHolder.INSTANCE.getCard());
        // A new CardStore still sees the token, so it was saved, not just held in memory.
        assertEquals("tok-9", new CardStore().getToken());
        // Within one minute of heartbeat_time 5, since part of a minute may already have passed
        // when getDelay is read.
        assertEquals(5, DialogEventHandler.altHeartbeatTask.getDelay(TimeUnit.MINUTES), 1);
        // The request itself is the assertion message, so a failure shows what was sent.
        assertTrue(requests.get(0), requests.get(0).startsWith("/verify?") && requests.get(0).contains("card=CARD+1%262") && requests.get(0).contains("mac=dev-1"));

        DialogEventHandler.verifyPassword(activity, v -> { }, heartbeatCfg("pass_type", 1), "pw", 0, null);
        Dialog passProgress = progress();
        await(() -> !passProgress.isShowing());
        assertEquals("pass ok", ShadowToast.getTextOfLatestToast());
        assertTrue(new PassStore().isVerified());
        // Password and card checks keep separate tasks: heartbeatTask here, altHeartbeatTask for
        // the card.
        assertNotNull(DialogEventHandler.heartbeatTask);
    }

    /**
     * dispatchInputEvent finds its input by tag, so the EditText carries the event's tag.
     */
    private ViewGroup inputRoot(String tag, String text) {
        LinearLayout root = new LinearLayout(activity);
        EditText input = new EditText(activity);
        input.setTag(tag);
        input.setText(text);
        root.addView(input);
        return root;
    }

    @Test
    public void cardQueryShowsVoucherAndCopies() throws Exception {
        // This is the pattern the voucher prints, in the default time zone, so the expected text
        // round-trips.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long expire = format.parse("2031-02-03 04:05:06").getTime();
        // expireTime is epoch milliseconds.
        grant("/query", "{\"code\":0,\"data\":{\"card\":\"CARD-7\",\"type\":2,\"useCount\":3,\"usable\":true,\"expireTime\":" + expire + "}}");
        // query_event 4 runs a card query with the input tagged query.
        DialogEventHandler.dispatchInputEvent(activity, inputRoot("query", "CARD-7"), cfg("query_event", 4), "query");
        Dialog queryProgress = progress();
        await(() -> !queryProgress.isShowing());
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = shadowOf(info).getMessage().toString();
        assertTrue(text, text.contains("CARD-7") && text.contains("使用次数：3") && text.contains("到期时间：2031-02-03 04:05:06"));
        // The positive button copies the whole message to the clipboard.
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cardQueryRefusedAndUnbindToastServerAnswer() throws Exception {
        standIn();
        DialogEventHandler.dispatchInputEvent(activity, inputRoot("query", "C"), cfg("query_event", 4), "query");
        Dialog queryProgress = progress();
        await(() -> !queryProgress.isShowing());
        assertEquals("licence server stand-in: refused", ShadowToast.getTextOfLatestToast());
        // A refused query opens no info dialog, so the progress dialog is still the latest one.
        assertSame(queryProgress, ShadowDialog.getLatestDialog());

        grant("/unbind", "{\"code\":0,\"msg\":\"unbound\"}");
        // unbind_event 5 unbinds, and the toast is the server's msg.
        DialogEventHandler.dispatchInputEvent(activity, inputRoot("unbind", "C"), cfg("unbind_event", 5), "unbind");
        Dialog unbindProgress = progress();
        await(() -> !unbindProgress.isShowing());
        assertEquals("unbound", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartbeatSchedule() {
        // heartbeat_time is in minutes, and getDelay truncates, so the delay reads 6 or 7.
        DialogEventHandler.startHeartbeat(heartbeatCfg("heartbeat_time", 7, "pass_type", 0));
        long delay = DialogEventHandler.heartbeatTask.getDelay(TimeUnit.MINUTES);
        assertTrue(String.valueOf(delay), delay == 6 || delay == 7);
        DialogEventHandler.heartbeatTask.cancel(false);
        DialogEventHandler.heartbeatTask = null;

        // heartbeat_type 0 schedules nothing.
        DialogEventHandler.startHeartbeat(heartbeatCfg("heartbeat_type", 0, "pass_type", 0));
        assertNull(DialogEventHandler.heartbeatTask);

        Map<String, DialogValue> noTime = heartbeatCfg("pass_type", 0);
        noTime.remove("heartbeat_time");
        // The card heartbeat requires heartbeat_time and fails with exactly this message.
        AndroidRuntimeException e = assertThrows(AndroidRuntimeException.class, () -> DialogEventHandler.startAltHeartbeat(noTime));
        assertEquals("heartbeat_time is null", e.getMessage());
    }

    @Test
    public void runnersClearStoreAndRunHeartbeatEvent() throws Exception {
        PassStore pass = PassStoreHolder.INSTANCE;
        pass.setVerified(true);
        pass.value.set("old");
        pass.save();
        // The runner compares the configured pass with the stored value; when they are the same,
        // verification stays.
        new HeartbeatRunner(0, heartbeatCfg("pass", "old"), 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pass.isVerified());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A changed password revokes verification and runs event 1, opening the link.
        new HeartbeatRunner(0, heartbeatCfg("pass", "new"), 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new PassStore().isVerified());
        assertEquals("https://example.org/expired", shadowOf(activity).getNextStartedActivity().getDataString());

        standIn();
        CardStore card = CardStoreHolder.INSTANCE;
        card.card.set("CARD-1");
        card.token.set("tok");
        card.save();
        new TaskRunner(1, heartbeatCfg(), 7).run();
        await(() -> card.getCard() == null);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(new CardStore().getToken());

        // With no current activity the event falls back to quitting.
        List<String> quits = new ArrayList<>();
        // tearDown puts the QUIT default back.
        EpicManager.defaultConfig = () -> quits.add("quit");
        EpicManager.provider = () -> null;
        pass.setVerified(true);
        pass.value.set("p");
        new HeartbeatRunner(1, heartbeatCfg(), 1).run();
        await(() -> !quits.isEmpty());
        assertFalse(pass.isVerified());
    }

    @Test
    public void noServerAddressFailsWithoutNetwork() throws Exception {
        // With no server property, the check fails without any network use and shows the failure
        // text.
        DialogEventHandler.verifyCard(heartbeatCfg(), activity, v -> fail(), "CARD-1", 0, null);
        Dialog cardProgress = progress();
        await(() -> !cardProgress.isShowing());
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(CardStoreHolder.INSTANCE.getCard());
    }

    @Test
    public void badRepliesCountAsFailures() throws Exception {
        // Per path: a 500, unparsable JSON, a reply without code, and one good reply.
        serve(Map.of("/pass", new Object[]{500, "{\"code\":0}"}, "/verify", new Object[]{200, "not json"},
                "/query", new Object[]{200, "{\"msg\":\"no code\"}"}, "/unbind", new Object[]{200, "{\"code\":0}"}));
        List<Object> replies = new ArrayList<>();
        // One request per RequestType, four in all, one for each path above.
        for (RequestType type : RequestType.values())
            ConfigFetcherHolder.INSTANCE.send(type, new QueryRequest("c"), replies::add);
        await(() -> replies.size() == 4);
        // Only the 200 reply with valid JSON and a code comes back non-null.
        assertEquals(3, replies.stream().filter(r -> r == null).count());
    }
}
