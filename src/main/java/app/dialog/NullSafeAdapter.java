package app.dialog;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A JSON null reads as null and a null writes as JSON null; anything else goes to the wrapped
 * adapter.
 */
public final class NullSafeAdapter<T> extends JsonAdapter<T> {

    public final JsonAdapter<T> delegate;

    public NullSafeAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T read(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, T entity) throws IOException {
        if (entity == null) {
            writer.nullValue();
        } else {
            delegate.write(writer, entity);
        }
    }
}
