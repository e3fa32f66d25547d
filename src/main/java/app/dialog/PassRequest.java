package app.dialog;

/**
 * Password check parameters, encoded as UTF-8: appkey and pass.
 */
public class PassRequest extends java.util.HashMap<String, CodedWriter> {

    /**
     * raw goes under "pass" unchanged; only the appkey is added.
     */
    public PassRequest(String raw) {
        super();
        put("appkey", CodedWriter.copyFromUtf8(FeatureFlags.getAppkey()));
        put("pass", CodedWriter.copyFromUtf8(raw));
    }
}
