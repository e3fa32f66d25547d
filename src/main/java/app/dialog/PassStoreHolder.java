package app.dialog;

/**
 * Holds the one PassStore every caller shares; the field is final.
 */
public final class PassStoreHolder {

    /**
     * One shared store, created when this class is first loaded.
     */
    public static final PassStore INSTANCE = new PassStore();
}
