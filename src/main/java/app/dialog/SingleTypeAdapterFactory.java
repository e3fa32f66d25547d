package app.dialog;

import java.lang.reflect.Type;

/**
 * Gives its adapter for exactly one class, null for any other type.
 */
public final class SingleTypeAdapterFactory implements TypeAdapterFactory<JsonAdapter<?>> {

    public final Class<?> type;
    public final JsonAdapter<?> adapter;

    public SingleTypeAdapterFactory(Class<?> type, JsonAdapter<?> adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public JsonAdapter<?> fromType(Type type) {
        // Identity check: a subclass or a parameterized Type of the same class gets null.
        return type == this.type ? adapter : null;
    }
}
