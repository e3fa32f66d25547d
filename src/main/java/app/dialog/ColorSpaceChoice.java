package app.dialog;

/**
 * The only constant, so a value of this type is DISPLAY_P3 or null.
 */
public enum ColorSpaceChoice {
    /**
     * Display P3 for wide-gamut sources, sRGB otherwise.
     */
    DISPLAY_P3
}
