/*
 * Builds CachedSinks that pair a fresh ValueCache for the given type with the supplier and one
 * shared NoOpSink.
 */
package app.dialog;

import java.util.function.Supplier;

public final class SinkFactory {
    public static final ValueSink<Object> noOpSink = new NoOpSink();

    public static <T extends SettingsProvider> Sink<T> create(int type, Supplier<T> provider) {
        ValueCache<T> cache = new ValueCache<>(type);
        return new CachedSink<>(cache, provider, noOpSink);
    }
}
