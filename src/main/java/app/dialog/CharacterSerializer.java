package app.dialog;

/** Hands on to Gson's CHARACTER adapter. */
public class CharacterSerializer extends GsonAdapter<Character> {

    public CharacterSerializer() {
        // A string of any length other than one fails to read.
        super(com.google.gson.internal.bind.TypeAdapters.CHARACTER);
    }
}
