package app.dialog;

import android.content.Context;
import android.provider.Settings;

public final class NotchUtils {

    /**
     * The device id sent as "mac": the ANDROID_ID, since apps cannot read real MAC addresses.
     */
    public static String getDeviceMac(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
