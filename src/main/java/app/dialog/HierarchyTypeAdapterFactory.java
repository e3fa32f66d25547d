package app.dialog;

import java.lang.reflect.Type;

/**
 * Gives its adapter for the class or any subclass of it (InetAddress gives Inet4Address), null
 * for any other type.
 */
public final class HierarchyTypeAdapterFactory implements TypeAdapterFactory<JsonAdapter<?>> {

    public final Class<?> type;
    public final JsonAdapter<?> adapter;

    public HierarchyTypeAdapterFactory(Class<?> type, JsonAdapter<?> adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public JsonAdapter<?> fromType(Type type) {
        // A parameterized type is not a Class, so List<Foo> gets null even when the class is List.
        return type instanceof Class && this.type.isAssignableFrom((Class<?>) type) ? adapter : null;
    }
}
