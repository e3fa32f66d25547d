package app.dialog;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A config value as its JSON scalar. The key is not known here, so a read value has a null name;
 * a number keeps its text (LazilyParsedNumber) and a JSON null gives a null value.
 */
public final class DialogValueSerializer extends JsonAdapter<DialogValue> {

    @Override
    public DialogValue read(JsonReader reader) {
        try {
            var token = reader.peek();
            switch (token) {
                case STRING:
                    return new DialogValue(null, reader.nextString());
                case NUMBER:
                    // Kept as text, so large or precise numbers are not rounded until asInt or
                    // another read converts them.
                    return new DialogValue(null, new LazilyParsedNumber(reader.nextString()));
                case BOOLEAN:
                    return new DialogValue(null, reader.nextBoolean());
                case NULL:
                    reader.nextNull();
                    return new DialogValue(null, null);
                // Arrays and objects are rejected; a config value must be a single scalar.
                default:
                    throw new JsonSyntaxException("Expected a JSON scalar but was " + token + " at path " + reader.getPath());
            }
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, DialogValue entity) throws IOException {
        // A null entity and a null value both write JSON null.
        var value = entity == null ? null : entity.getValue();
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else {
            // Anything that is not a Number or Boolean is written as its toString text.
            writer.value(value.toString());
        }
    }
}
