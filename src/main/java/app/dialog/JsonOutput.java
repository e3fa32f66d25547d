package app.dialog;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/**
 * The writer every JsonAdapter writes to: Gson's streaming writer.
 */
public class JsonOutput extends JsonWriter {

    public JsonOutput(Writer out) {
        super(out);
    }
}
