package app.dialog;

/**
 * Checked exception. The cause constructor accepts only an Exception, not any Throwable.
 */
public class ReportException extends Exception {
    
    /**
     * Constructs a new {@code Exception} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ReportException(String detailMessage) {
        super(detailMessage);
    }
    
    /**
     * Constructs a new {@code Exception} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public ReportException(String detailMessage, Exception throwable) {
        super(detailMessage, throwable);
    }
}
