package app.dialog;

import android.content.Context;

import lombok.SneakyThrows;

/**
 * The app's own name and version, from the package manager.
 */
public final class AppInfo {

    /**
     * SneakyThrows lets NameNotFoundException escape unchecked, with no throws clause.
     */
    @SneakyThrows
    public static long getVersionCode(Context context) {
        // getLongVersionCode needs API level 28 or higher.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    }

    @SneakyThrows
    public static String getVersionName(Context context) {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
