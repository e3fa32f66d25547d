package app.dialog;

import java.util.function.Function;

/**
 * Typed reads of a config value; each gives null for a JSON null.
 */
public final class MapValueExtractors {
    public static final Function<DialogValue, String> STRING = DialogValue::asString;
    public static final Function<DialogValue, Integer> INT = DialogValue::asInt;
    public static final Function<DialogValue, Boolean> BOOLEAN = DialogValue::asBoolean;
}
