package app.dialog;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Shared state of the library: the quit action, the current activity, the application context for
 * the stores, and the crash report's parameters with the handler that was installed before.
 */
public final class EpicManager {

    /**
     * Static and mutable: replacing it changes, for every caller, what a failed heartbeat does
     * when no activity is shown; by default the process quits.
     */
    public static Action defaultConfig = DialogClickAction.QUIT;

    /**
     * Gives the current activity, or null when none is shown. Set by the start.
     */
    public static Supplier<Activity> provider;

    /**
     * The application context the stores read and write through. Set by the start.
     */
    public static Context context;

    /**
     * Filled by CrashHandler with the values of one report, in insertion order.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    /**
     * The default handler at the time this manager was created, so a crash still reaches it.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
}
