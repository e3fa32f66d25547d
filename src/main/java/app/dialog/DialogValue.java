package app.dialog;

/**
 * One config value: its key and the JSON scalar behind it (String, Number, Boolean, or null for a
 * JSON null). Every read of a null value gives null, so the "or default" reads fall back.
 */
public class DialogValue {
    private final String name;
    private final Object value;

    public DialogValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * "string", "number", "boolean" or "null".
     */
    public String getType() {
        if (value == null) return "null";
        if (value instanceof Number) return "number";
        if (value instanceof Boolean) return "boolean";
        return "string";
    }

    public Boolean getFlag() {
        return asBoolean();
    }

    public String asString() {
        // A number gives its toString text; one read by DialogValueSerializer keeps its JSON text.
        return value == null ? null : value.toString();
    }

    /**
     * A number keeps its low 32 bits, so the colour 4294901760 gives 0xFFFF0000; text is parsed
     * as a decimal int.
     */
    public Integer asInt() {
        if (value == null) return null;
        if (value instanceof Number) return ((Number) value).intValue();
        // Text such as "1.5", "0xFF" or " 1" throws NumberFormatException.
        return Integer.parseInt(value.toString());
    }

    /**
     * A number is true when not 0; text is true only for "true" in any case.
     */
    public Boolean asBoolean() {
        if (value == null) return null;
        if (value instanceof Boolean) return (Boolean) value;
        // intValue truncates, so 0.5 counts as false, and so does 4294967296, whose low 32 bits
        // are 0.
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return Boolean.parseBoolean(value.toString());
    }
}
