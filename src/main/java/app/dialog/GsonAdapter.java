package app.dialog;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;

/**
 * Hands reads and writes on to one of Gson's adapters. read declares no IOException, so one is
 * rethrown as JsonIOException.
 */
public class GsonAdapter<T> extends JsonAdapter<T> {

    public static final Gson GSON = new Gson();

    public final com.google.gson.TypeAdapter<T> delegate;

    public GsonAdapter(com.google.gson.TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T read(JsonInput reader) {
        try {
            return delegate.read(reader);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void write(JsonOutput writer, T entity) throws IOException {
        delegate.write(writer, entity);
    }
}
