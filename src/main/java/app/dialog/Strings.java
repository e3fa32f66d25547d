package app.dialog;

public final class Strings {

    private static final String[] SCALE_NAMES = {"null", "meet", "slice"};

    /**
     * Name of an AspectRatio scale: 0 "null", 1 "meet", 2 "slice".
     */
    public static String scaleName(int scale) {
        // A scale outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return SCALE_NAMES[scale];
    }
}
