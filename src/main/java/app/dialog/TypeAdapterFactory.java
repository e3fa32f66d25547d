/*
 * Builds a value of type T for a given reflected Type.
 */
package app.dialog;

import java.lang.reflect.Type;

public interface TypeAdapterFactory<T> {
    T fromType(Type type);
}
