/*
 * Declares a single conversion from a value, its reflected Type and a SchemaMarker into a
 * DialogValue.
 */
package app.dialog;

import java.lang.reflect.Type;

public interface Converter<T> {
    DialogValue convert(T t, Type type, SchemaMarker marker);
}
