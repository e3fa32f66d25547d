package app.dialog;

/**
 * Discards every value.
 */
public final class NoOpSink implements ValueSink<Object> {
    @Override
    public void accept(Object o) {
        // values are dropped on purpose
    }
}
