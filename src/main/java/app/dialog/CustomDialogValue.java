package app.dialog;

/**
 * A DialogValue marked as custom; FlagFilter.SCHEMA_FILTER tells it apart.
 */
public class CustomDialogValue extends DialogValue {

    public CustomDialogValue(String name, Object value) {
        // Adds no state; only the runtime class marks it as custom.
        super(name, value);
    }
}
