package app.dialog;

import android.content.Context;
import android.provider.Settings;

import java.util.Objects;

public final class NotchUtils {

    /**
     * The device id sent as "mac": the ANDROID_ID, since apps cannot read real MAC addresses; empty
     * when the device has none.
     */
    public static String getDeviceMac(Context context) {
        return Objects.toString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
    }
}
