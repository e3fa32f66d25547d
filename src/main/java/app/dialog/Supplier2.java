package app.dialog;

/**
 * Supplies a value of type T with no arguments.
 */
public interface Supplier2<T> {

    T get();
}
