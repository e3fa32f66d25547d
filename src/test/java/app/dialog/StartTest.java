package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Throwable> previous = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        // Static state left by earlier tests is cleared, so each test starts with no monitor and
        // no current activity.
        ConnectivityMonitor.instance = null;
        RestartActivity.current = null;
        // Collects uncaught exceptions, so a test can check that the app's crash handler passes
        // them on to this one.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        EpicManager.context = app;
        // A fixed ANDROID_ID gives the app the same device id in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // No pass or card from an earlier test may remain stored.
        PassStoreHolder.INSTANCE.clear();
        CardStoreHolder.INSTANCE.clear();
    }

    @After
    public void tearDown() {
        // Drops the collecting handler so it does not outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        System.clearProperty("app.dialog.server");
        EpicManager.provider = null;
        CardStoreHolder.INSTANCE.clear();
        if (server != null) server.stop(0);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View v : ViewHierarchy.collectViews((ViewGroup) activity.getWindow().getDecorView()))
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static View find(Activity activity, String tag) {
        return UiUtils.findView((ViewGroup) activity.getWindow().getDecorView(), tag);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 250 times at 20 ms each, about five seconds. The main looper is drained each
        // time so results posted from background threads arrive.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A test's own server: it grants the card "good" only, and records each request. */
    private List<String> fakeServer() throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 picks a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Records the path, "?" and the form body, so tests can match "/query?...card=bad".
            requests.add(ex.getRequestURI().getPath() + "?" + body);
            // Only a body with card=good gets code 0 and data "t1". Anything else gets code 1 with
            // msg "no", which the app shows as a toast.
            byte[] out = (body.contains("card=good") ? "{\"code\":0,\"msg\":\"ok\",\"data\":\"t1\"}" : "{\"code\":1,\"msg\":\"no\"}").getBytes();
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("app.dialog.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return requests;
    }

    @Test
    public void startShowsShippedDialogsAndBindsClickTypes0And1() {
        MainActivity activity = start();
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("Announcement", "Open link", "Enter the password", "Enter your card key", "Query card")));

        // The link opens its URL in another activity, checked through the next started intent.
        find(activity, "link").performClick();
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        find(activity, "confirm").performClick();
        assertFalse(texts(activity).contains("Announcement"));

        ((EditText) find(activity, "password")).setText("wrong");
        // A wrong password toasts the error, stays unverified, and keeps the password gate on
        // screen.
        find(activity, "confirm").performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(PassStoreHolder.INSTANCE.isVerified());
        assertTrue(texts(activity).contains("Enter the password"));
    }

    @Test
    public void cardGateIsCheckedByTheServerAndPassedOnceStaysPassedAfterRestart() throws Exception {
        List<String> requests = fakeServer();
        MainActivity activity = start();
        EditText card = (EditText) find(activity, "card");
        card.setText("bad");
        find(activity, "verify").performClick();
        // A refused card toasts the server's msg and stores no card.
        await(() -> "no".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CardStoreHolder.INSTANCE.getCard());

        find(activity, "query").performClick();
        // Verify was request one, so the query is request two.
        await(() -> requests.size() == 2);
        assertTrue(requests.get(1).startsWith("/query?") && requests.get(1).contains("card=bad"));

        card.setText("good");
        find(activity, "verify").performClick();
        // A passed card finishes the activity and starts MainActivity again.
        await(activity::isFinishing);
        assertEquals("good", CardStoreHolder.INSTANCE.getCard());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // On the second start the card gate is gone, while the password gate remains.
        MainActivity again = start();
        assertFalse(texts(again).contains("Enter your card key"));
        assertTrue(texts(again).contains("Enter the password"));
        // set up once: one listener, and the crash log chains to the first handler
        assertEquals(1, ConnectivityMonitor.getInstance(app).listeners.size());
        assertFalse(((CrashHandler) Thread.getDefaultUncaughtExceptionHandler()).settings.defaultHandler instanceof CrashHandler);
    }

    @Test
    public void passStoredInAnEarlierRunIsCheckedAgainByItsHeartbeat() {
        // Cancels any heartbeat left by an earlier test so the one checked belongs to this start.
        if (DialogEventHandler.heartbeatTask != null) DialogEventHandler.heartbeatTask.cancel(false);
        DialogEventHandler.heartbeatTask = null;
        PassStoreHolder.INSTANCE.setVerified(true);
        PassStoreHolder.INSTANCE.value.set("secret");
        // A pass saved before start stands for one verified in an earlier run.
        PassStoreHolder.INSTANCE.save();
        Map<String, DialogValue> pass = StyleRegistry.config.sections.get("PASS");
        // The config is static and shared, so the shipped pass is put back in finally.
        DialogValue shipped = pass.put("pass", new DialogValue("pass", "secret"));
        try {
            assertFalse(texts(start()).contains("Enter the password"));
            ScheduledFuture<?> heartbeat = DialogEventHandler.heartbeatTask;
            assertNotNull(heartbeat);
            // Once the configured pass changes, the next heartbeat finds the stored one no longer
            // valid.
            pass.put("pass", new DialogValue("pass", "changed"));
            ((Runnable) heartbeat).run();
            // A fresh PassStore reads the saved state, so the change was persisted, not only held
            // in memory.
            assertFalse(new PassStore().isVerified());
            heartbeat.cancel(false);
        } finally {
            pass.put("pass", shipped);
            DialogEventHandler.heartbeatTask = null;
        }
    }

    @Test
    public void offlineShowsNoNetworkDialogAndRestartsWhenTheNetworkReturns() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The app starts with no default network.
        shadowOf(cm).setDefaultNetworkActive(false);
        MainActivity activity = start();
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("No network", "Check the connection and try again.")));
        assertFalse(texts.contains("Announcement"));

        shadowOf(cm).setDefaultNetworkActive(true);
        // Tells every registered callback that the network is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onAvailable(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkBackWithNoCurrentActivityRestartsNothing() {
        MainActivity activity = start();
        // Stands for no activity being current when the network returns.
        RestartActivity.current = null;
        new NetworkAvailableCallback(new EpicManager()).onStateChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uncaughtExceptionWritesCrashLogToastsAndReachesPreviousHandler() throws Exception {
        MainActivity activity = start();
        IllegalStateException boom = new IllegalStateException("boom");
        // Calls the installed handler directly on this thread instead of throwing.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        File log = new File(activity.getExternalFilesDir("crash"), "crash.txt");
        String report = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The report starts with the app's version lines.
        assertTrue(report.contains("versionName = 1.0\nversionCode = 1\n"));
        assertTrue(report.contains("MODEL = "));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(log.getAbsolutePath()));
        // The exception reached the handler set in setUp exactly once.
        assertEquals(List.of(boom), previous);
    }
}
