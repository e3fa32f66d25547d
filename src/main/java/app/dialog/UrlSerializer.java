package app.dialog;

/** Hands on to Gson's URL adapter. */
public class UrlSerializer extends GsonAdapter<java.net.URL> {

    /**
     * Reads and writes URLs exactly as Gson's own built-in adapter does.
     */
    public UrlSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.URL);
    }
}
