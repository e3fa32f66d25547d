package app.dialog;

/**
 * Gives VerifyRequestParams the store that holds the verified card and its token.
 */
public final class VerifyDialogController {

    /**
     * This is the shared holder instance, so a card saved through it is seen by every other user
     * of the holder.
     */
    public final CardStore store = CardStoreHolder.INSTANCE;
}
