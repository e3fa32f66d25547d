package app.dialog;

import android.app.Activity;

/**
 * Card check parameters, encoded as UTF-8: appkey, card and the device id as mac.
 */
public class VerifyRequest extends java.util.HashMap<String, CodedWriter> {

    /**
     * Only these three keys are sent. The mac value is the device id: with ANDROID_ID set to
     * dev-1, requests carry mac=dev-1.
     */
    public VerifyRequest(String raw, Activity activity) {
        super();
        put("appkey", CodedWriter.copyFromUtf8(FeatureFlags.getAppkey()));
        put("card", CodedWriter.copyFromUtf8(raw));
        put("mac", CodedWriter.copyFromUtf8(NotchUtils.getDeviceMac(activity)));
    }
}
