package app.dialog;

/** Hands on to Gson's BIG_INTEGER adapter. */
public class BigIntegerSerializer extends GsonAdapter<java.math.BigInteger> {

    public BigIntegerSerializer() {
        // Number or string text becomes a BigInteger; malformed text fails to read.
        super(com.google.gson.internal.bind.TypeAdapters.BIG_INTEGER);
    }
}
