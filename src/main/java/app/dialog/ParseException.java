package app.dialog;

/**
 * Only named in throws clauses.
 */
public class ParseException extends Exception {
}
