package app.dialog;

/** Hands on to Gson's BOOLEAN adapter. */
public class BooleanSerializer extends GsonAdapter<Boolean> {

    public BooleanSerializer() {
        // A JSON string is read with Boolean.parseBoolean, so other text gives false.
        super(com.google.gson.internal.bind.TypeAdapters.BOOLEAN);
    }
}
