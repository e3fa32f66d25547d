package app.dialog;

/** Hands on to Gson's UUID adapter. */
public class UuidSerializer extends GsonAdapter<java.util.UUID> {

    /**
     * Reads and writes UUIDs exactly as Gson's own built-in adapter does.
     */
    public UuidSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.UUID);
    }
}
