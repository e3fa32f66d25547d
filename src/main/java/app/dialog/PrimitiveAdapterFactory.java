package app.dialog;

import java.lang.reflect.Type;

/**
 * Gives its adapter for either of two classes (a primitive and its wrapper, or a class and its
 * usual subclass), null for any other type.
 */
public final class PrimitiveAdapterFactory implements TypeAdapterFactory<JsonAdapter<?>> {

    public final Class<?> first;
    public final Class<?> second;
    public final JsonAdapter<?> adapter;

    public PrimitiveAdapterFactory(Class<?> first, Class<?> second, JsonAdapter<?> adapter) {
        this.first = first;
        this.second = second;
        this.adapter = adapter;
    }

    @Override
    public JsonAdapter<?> fromType(Type type) {
        // Compares by identity; a parameterized Type or any other class than the two gets null.
        return type == first || type == second ? adapter : null;
    }
}
