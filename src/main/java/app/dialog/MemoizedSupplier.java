package app.dialog;

import java.util.function.Supplier;

/**
 * Asks the wrapped supplier once, on the first get, and returns that value from then on.
 */
public final class MemoizedSupplier<T> implements Supplier<T> {

    public final Supplier<T> source;
    public T value;
    public boolean initialized;

    public MemoizedSupplier(Supplier<T> source) {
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
