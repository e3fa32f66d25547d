package app.dialog;

/**
 * A sink made of its cache, the provider it reads from and the sink values go to.
 */
public final class CachedSink<T> implements Sink<T> {
    public final ValueCache<T> cache;
    public final Supplier2<T> provider;
    public final ValueSink<Object> sink;

    public CachedSink(ValueCache<T> cache, Supplier2<T> provider, ValueSink<Object> sink) {
        this.cache = cache;
        this.provider = provider;
        this.sink = sink;
    }
}
