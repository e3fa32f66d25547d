/*
 * Holds one shared BackgroundExecutor, created when this class is first loaded and reached through
 * a static field.
 */
package app.dialog;

import android.annotation.SuppressLint;

public final class BackgroundHolder {
    @SuppressLint({"StaticFieldLeak"})
    public static final BackgroundExecutor executor = new BackgroundExecutor();
}
