/*
 * Abstract Gson streaming adapter: subclasses read a value from a JsonReader and write one to a
 * JsonWriter, and only write declares IOException.
 */
package app.dialog;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonAdapter<T> {

    public abstract T read(JsonReader reader) ;

    public abstract void write(JsonWriter writer, T entity) throws IOException;

}
