/*
 * Enumerates input kinds by numeric code, None as 0 and Color as 1. Lookups by int or by string
 * return the first matching constant in declaration order, or None when nothing matches.
 */
package app.dialog;

import java.util.Arrays;

public enum InputType {

    None(0),
    Color(1),

    ;

    private final int type;

    InputType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public static InputType getType(int type) {
        return Arrays.stream(InputType.values())
                .filter(new ValuePredicate(type, 2))
                .findFirst()
                .orElse(None);
    }

    public static InputType getType(String value) {
        return Arrays.stream(InputType.values())
                .filter(new CacheFilter(value, 1))
                .findFirst()
                .orElse(None);
    }

}
