/*
 * Map of verification request parameters, filled at construction with the app key, the store's
 * card and token, and the device MAC. Each value is UTF-8 encoded through
 * CodedWriter.copyFromUtf8.
 */
package app.dialog;

import android.app.Activity;

public class VerifyRequestParams extends java.util.HashMap<String,CodedWriter> {

    public final Activity activity;
    public final VerifyDialogController controller;

    public VerifyRequestParams(VerifyDialogController controller, Activity activity) {
        super();
        this.controller = controller;
        this.activity = activity;
        var bytes=CodedWriter.copyFromUtf8(FeatureFlags.getAppkey());
        put("appkey",bytes);
        bytes=CodedWriter.copyFromUtf8(controller.store.getCard());
        put("card",bytes);
        bytes=CodedWriter.copyFromUtf8(controller.store.getToken());
        put("token",bytes);
        // This reads from the activity field, so that field must be assigned before this line.
        bytes=CodedWriter.copyFromUtf8(NotchUtils.getDeviceMac(this.activity));
        put("mac",bytes);
    }
}
