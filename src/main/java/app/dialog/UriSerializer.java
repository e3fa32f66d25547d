package app.dialog;

/** Hands on to Gson's URI adapter. */
public class UriSerializer extends GsonAdapter<java.net.URI> {

    /**
     * Reads and writes URIs exactly as Gson's own built-in adapter does.
     */
    public UriSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.URI);
    }
}
