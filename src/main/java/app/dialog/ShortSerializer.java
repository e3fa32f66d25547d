package app.dialog;

/** Hands on to Gson's SHORT adapter. */
public class ShortSerializer extends GsonAdapter<Number> {

    public ShortSerializer() {
        // Typed over Number because Gson's SHORT adapter is declared that way.
        super(com.google.gson.internal.bind.TypeAdapters.SHORT);
    }
}
