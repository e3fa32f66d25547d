package app.dialog;

/**
 * Kinds of dialog. The constant name keys the kind's styles and config section.
 */
public enum DialogKind {
    /**
     * Renaming a constant changes the style and config keys it is looked up by.
     */
    ADS,
    PLUGIN,
    ANNOUNCEMENT,
    PASS,
    VERIFY
}
