package app.dialog;

/** Hands on to Gson's ATOMIC_INTEGER adapter. */
public class AtomicIntegerSerializer extends GsonAdapter<java.util.concurrent.atomic.AtomicInteger> {

    public AtomicIntegerSerializer() {
        // Read and written as a plain JSON number.
        super(com.google.gson.internal.bind.TypeAdapters.ATOMIC_INTEGER);
    }
}
