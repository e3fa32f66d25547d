package app.dialog;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/**
 * The reader every JsonAdapter reads from: Gson's streaming reader.
 */
public class JsonInput extends JsonReader {

    public JsonInput(Reader in) {
        super(in);
    }
}
