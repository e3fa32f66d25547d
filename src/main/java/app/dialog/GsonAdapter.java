package app.dialog;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Hands reads and writes on to one of Gson's adapters. read declares no IOException, so one is
 * rethrown as JsonIOException.
 */
public class GsonAdapter<T> extends JsonAdapter<T> {

    /**
     * One shared Gson, so the adapters it builds are cached once for the process.
     */
    public static final Gson GSON = new Gson();

    public final com.google.gson.TypeAdapter<T> delegate;

    public GsonAdapter(com.google.gson.TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T read(JsonReader reader) {
        try {
            return delegate.read(reader);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void write(JsonWriter writer, T entity) throws IOException {
        // write declares IOException, so it passes through unwrapped, unlike in read.
        delegate.write(writer, entity);
    }
}
