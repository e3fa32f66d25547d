package app.dialog;

/** Hands on to Gson's CURRENCY adapter. */
public class CurrencySerializer extends GsonAdapter<java.util.Currency> {

    public CurrencySerializer() {
        // Gson's built-in CURRENCY adapter, wrapped so it fits JsonAdapter.
        super(com.google.gson.internal.bind.TypeAdapters.CURRENCY);
    }
}
