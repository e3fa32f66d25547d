package app.dialog;

public final class CardStoreHolder {

    /**
     * One shared store, created when this class is first loaded.
     */
    public static final CardStore INSTANCE = new CardStore();
}
