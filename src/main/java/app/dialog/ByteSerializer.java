package app.dialog;

/** Hands on to Gson's BYTE adapter. */
public class ByteSerializer extends GsonAdapter<Number> {

    public ByteSerializer() {
        // Reads a JSON number and narrows it to a byte.
        super(com.google.gson.internal.bind.TypeAdapters.BYTE);
    }
}
