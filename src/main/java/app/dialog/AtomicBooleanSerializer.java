package app.dialog;

/** Hands on to Gson's ATOMIC_BOOLEAN adapter. */
public class AtomicBooleanSerializer extends GsonAdapter<java.util.concurrent.atomic.AtomicBoolean> {

    public AtomicBooleanSerializer() {
        // Every read and write is done by Gson's shared adapter.
        super(com.google.gson.internal.bind.TypeAdapters.ATOMIC_BOOLEAN);
    }
}
