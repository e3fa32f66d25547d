package app.dialog;

/** Hands on to Gson's BIT_SET adapter. */
public class BitSetSerializer extends GsonAdapter<java.util.BitSet> {

    public BitSetSerializer() {
        // Written as a JSON array of 0 and 1, one entry per bit.
        super(com.google.gson.internal.bind.TypeAdapters.BIT_SET);
    }
}
