package app.dialog;

/**
 * A required config key (type 0 string, 1 int, 2 boolean) or tagged view (type 3) is missing.
 */
public class MissingKeyException extends RuntimeException {

    public MissingKeyException(String key, int type) {
        super(String.format("missing %s: %s", new String[]{"string", "int", "boolean", "view"}[type], key));
    }
}
