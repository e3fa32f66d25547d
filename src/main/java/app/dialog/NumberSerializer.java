package app.dialog;

/** Reads numbers (and numeric strings) as LazilyParsedNumber. */
public class NumberSerializer extends GsonAdapter<Number> {

    public NumberSerializer() {
        super(GSON.getAdapter(Number.class));
    }
}
