package app.dialog;

/**
 * Card unbind parameters, encoded as UTF-8: appkey and card.
 */
public class UnbindRequest extends java.util.HashMap<String, CodedWriter> {

    /**
     * Same keys as QueryRequest; the RequestType sent with it picks the path.
     */
    public UnbindRequest(String card) {
        super();
        put("appkey", CodedWriter.copyFromUtf8(FeatureFlags.getAppkey()));
        put("card", CodedWriter.copyFromUtf8(card));
    }
}
