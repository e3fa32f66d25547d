package app.dialog;

/** Writes a boolean as the string "true" or "false". */
public class BooleanObjectSerializer extends GsonAdapter<Boolean> {

    public BooleanObjectSerializer() {
        // Reads the JSON text as a boolean too; JSON null stays null.
        super(com.google.gson.internal.bind.TypeAdapters.BOOLEAN_AS_STRING);
    }
}
