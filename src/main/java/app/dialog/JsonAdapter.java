package app.dialog;

import java.io.IOException;

/**
 * Reads and writes values of T. Only write declares IOException.
 */
public abstract class JsonAdapter<T> {

    public abstract T read(JsonInput reader) ;

    public abstract void write(JsonOutput writer, T entity) throws IOException;

}
