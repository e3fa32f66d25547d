package app.dialog;

/** Keeps a number as its text (LazilyParsedNumber). */
public class JsonValueSerializer extends GsonAdapter<com.google.gson.internal.LazilyParsedNumber> {

    public JsonValueSerializer() {
        super(com.google.gson.internal.bind.TypeAdapters.LAZILY_PARSED_NUMBER);
    }
}
