package app.dialog;

/** Hands on to Gson's STRING_BUFFER adapter. */
public class StringBufferSerializer extends GsonAdapter<StringBuffer> {

    public StringBufferSerializer() {
        // Only supplies Gson's adapter to GsonAdapter; adds no behaviour here.
        super(com.google.gson.internal.bind.TypeAdapters.STRING_BUFFER);
    }
}
