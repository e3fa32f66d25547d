package app.dialog;

/** Hands on to Gson's STRING_BUILDER adapter. */
public class StringBuilderSerializer extends GsonAdapter<StringBuilder> {

    public StringBuilderSerializer() {
        // Only supplies Gson's adapter to GsonAdapter; adds no behaviour here.
        super(com.google.gson.internal.bind.TypeAdapters.STRING_BUILDER);
    }
}
