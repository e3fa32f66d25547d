package app.dialog;

/** Hands on to Gson's LOCALE adapter. */
public class LocaleSerializer extends GsonAdapter<java.util.Locale> {

    public LocaleSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.LOCALE);
    }
}
