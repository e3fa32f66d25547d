package app.dialog;

/** Hands on to Gson's ATOMIC_INTEGER_ARRAY adapter. */
public class AtomicIntegerArraySerializer extends GsonAdapter<java.util.concurrent.atomic.AtomicIntegerArray> {

    public AtomicIntegerArraySerializer() {
        // Read and written as a JSON array of numbers.
        super(com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER_ARRAY);
    }
}
