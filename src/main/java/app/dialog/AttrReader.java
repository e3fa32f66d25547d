package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Reads a widget's attributes by plain name (no namespace). A null set or an absent attribute gives
 * the default.
 */
public final class AttrReader {
    public final Context context;
    public final AttributeSet attributeSet;

    public AttrReader(Context context, AttributeSet attributeSet) {
        this.context = context;
        this.attributeSet = attributeSet;
    }

    public String getString(String name, String defaultValue) {
        // A null namespace matches only attributes written without a prefix.
        String value = attributeSet == null ? null : attributeSet.getAttributeValue(null, name);
        return value == null ? defaultValue : value;
    }

    /**
     * "#rrggbb" or "#aarrggbb" through Color.parseColor, "0x…" as hex (so 0xFF000000 is opaque
     * black), anything else as a decimal int; malformed text throws NumberFormatException.
     */
    public int getInt(String name, int defaultValue) {
        String value = getString(name, null);
        if (value == null) {
            return defaultValue;
        }
        if (value.startsWith("#")) {
            // A bad colour here throws IllegalArgumentException from Color.parseColor.
            return Color.parseColor(value);
        }
        if (value.startsWith("0x") || value.startsWith("0X")) {
            // Parsed as a long, then cast to int, so values above 0x7FFFFFFF wrap: 0xFF000000
            // gives -16777216.
            return (int) Long.parseLong(value.substring(2), 16);
        }
        return Integer.parseInt(value);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        String value = getString(name, null);
        // Only "true", in any letter case, gives true; any other text, even "1", gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
