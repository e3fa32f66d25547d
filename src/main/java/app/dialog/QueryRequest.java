package app.dialog;

/**
 * Card query parameters, encoded as UTF-8: appkey and card.
 */
public class QueryRequest extends java.util.HashMap<String, CodedWriter> {

    /**
     * Same keys as UnbindRequest; the RequestType sent with it picks the path.
     */
    public QueryRequest(String card) {
        super();
        put("appkey", CodedWriter.copyFromUtf8(FeatureFlags.getAppkey()));
        put("card", CodedWriter.copyFromUtf8(card));
    }
}
