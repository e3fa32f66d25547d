package app.dialog;

import java.util.Map;

public final class StringBuilderUtil {

    /**
     * Reads the string under key + suffix, e.g. "confirm" + "_event_value". A missing key throws
     * MissingKeyException.
     */
    public static String resolveValue(String key, String suffix, DialogBuilder builder, Map<String, DialogValue> map) {
        // Plain concatenation, so a null key is looked up as "null" plus the suffix.
        return builder.requireString(map, key + suffix);
    }
}
