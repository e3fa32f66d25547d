package app.dialog;

/** Hands on to Gson's BIG_DECIMAL adapter. */
public class BigDecimalSerializer extends GsonAdapter<java.math.BigDecimal> {

    public BigDecimalSerializer() {
        // Number or string text becomes a BigDecimal; malformed text fails to read.
        super(com.google.gson.internal.bind.TypeAdapters.BIG_DECIMAL);
    }
}
