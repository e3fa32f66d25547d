package app.dialog;

import java.util.function.Supplier;

/**
 * A sink made of its cache, the provider it reads from and the sink values go to.
 */
public final class CachedSink<T> implements Sink<T> {
    public final ValueCache<T> cache;
    public final Supplier<T> provider;
    public final ValueSink<Object> sink;

    /**
     * Holds the three parts only and reads or writes nothing itself; nulls are not checked.
     */
    public CachedSink(ValueCache<T> cache, Supplier<T> provider, ValueSink<Object> sink) {
        this.cache = cache;
        this.provider = provider;
        this.sink = sink;
    }
}
