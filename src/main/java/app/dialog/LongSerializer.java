package app.dialog;

/** Hands on to Gson's LONG adapter. */
public class LongSerializer extends GsonAdapter<Number> {

    public LongSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.LONG);
    }
}
