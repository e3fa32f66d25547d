package app.dialog;

/**
 * Consumes values.
 *
 * @param <T> value type
 */
public interface ValueSink<T> {
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    void accept(T t);
}
