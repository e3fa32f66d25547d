package app.dialog;

/** Hands on to Gson's FLOAT adapter. */
public class FloatSerializer extends GsonAdapter<Number> {

    public FloatSerializer() {
        // Gson's built-in FLOAT adapter, wrapped so it fits JsonAdapter.
        super(com.google.gson.internal.bind.TypeAdapters.FLOAT);
    }
}
