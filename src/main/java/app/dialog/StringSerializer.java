package app.dialog;

/** Hands on to Gson's STRING adapter. */
public class StringSerializer extends GsonAdapter<String> {

    public StringSerializer() {
        // Only supplies Gson's adapter to GsonAdapter; adds no behaviour here.
        super(com.google.gson.internal.bind.TypeAdapters.STRING);
    }
}
