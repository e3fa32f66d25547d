package app.dialog;

/**
 * What SinkFactory creates.
 */
public interface Sink<T> {
}
