package app.dialog;

import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * The dialog config: {"styles": {kind: {dialog_style: style XML}}, "sections": {kind or
 * "no_network": {key: scalar}}}, both kept in file order.
 */
public final class ConfigStore {
    public final Map<String, Map<String, String>> styles = new LinkedHashMap<>();
    public final Map<String, Map<String, DialogValue>> sections = new LinkedHashMap<>();

    /**
     * Malformed JSON or a wrong token escapes unchecked, as an IOException or an
     * IllegalStateException.
     */
    @SneakyThrows
    public ConfigStore(Reader reader) {
        // Closing the JsonReader also closes the given reader.
        try (JsonReader input = new JsonReader(reader)) {
            input.beginObject();
            while (input.hasNext()) {
                // Any top-level name other than "styles" is read as sections, not only "sections".
                boolean isStyles = "styles".equals(input.nextName());
                input.beginObject();
                while (input.hasNext()) {
                    String kind = input.nextName();
                    input.beginObject();
                    if (isStyles) {
                        Map<String, String> byNumber = new LinkedHashMap<>();
                        while (input.hasNext()) {
                            // nextString also takes a number and returns it as text; a nested
                            // object or array throws.
                            byNumber.put(input.nextName(), input.nextString());
                        }
                        // A repeated kind replaces the earlier map but keeps the earlier key's
                        // position.
                        styles.put(kind, byNumber);
                    } else {
                        Map<String, DialogValue> values = new LinkedHashMap<>();
                        while (input.hasNext()) {
                            String name = input.nextName();
                            // The adapter reads the scalar alone and cannot know its key.
                            values.put(name, new DialogValue(name, TypeAdapters.dialogValueAdapter.read(input).getValue()));
                        }
                        // A repeated kind replaces the earlier map here too.
                        sections.put(kind, values);
                    }
                    input.endObject();
                }
                input.endObject();
            }
            input.endObject();
        }
    }
}
