/*
 * Unchecked wrapper that carries another throwable as its cause, under a fixed message.
 */
package app.dialog;

public final class WrappedException extends RuntimeException {

    private static final long serialVersionUID=-7530898992688511851L;

    public WrappedException(Throwable e) {
        super("Unexpected exception thrown by non-Glide code",e);
    }
}
