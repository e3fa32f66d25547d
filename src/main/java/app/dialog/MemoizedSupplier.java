package app.dialog;

/**
 * Asks the wrapped supplier once, on the first get, and returns that value from then on.
 */
public final class MemoizedSupplier<T> implements Supplier2<T> {

    public final Supplier2<T> source;
    public T value;
    public boolean initialized;

    public MemoizedSupplier(Supplier2<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        if (!initialized) {
            value = source.get();
            initialized = true;
        }
        return value;
    }
}
