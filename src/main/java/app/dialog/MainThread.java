package app.dialog;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    /**
     * Queues the work on the main looper, also when called from the main thread.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
