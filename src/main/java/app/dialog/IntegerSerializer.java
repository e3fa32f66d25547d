package app.dialog;

/** Hands on to Gson's INTEGER adapter. */
public class IntegerSerializer extends GsonAdapter<Number> {

    public IntegerSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.INTEGER);
    }
}
