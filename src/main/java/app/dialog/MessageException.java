package app.dialog;

/**
 * Only named in throws clauses.
 */
public class MessageException extends Exception {
}
