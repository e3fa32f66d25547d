package app.dialog;

public final class NumericUtils {

    /**
     * True when the text is a whole number that fits an int, e.g. "-16777216" (callers parse it
     * with Integer.parseInt next); null, empty or out-of-range text gives false.
     */
    public static boolean isNumeric(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
