package app.dialog;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Any type not served by the other factories, through Gson: a plain class binds field by field,
 * by its @SerializedName names. Primitive types get null; PrimitiveAdapterFactory serves them.
 */
public final class GenericAdapterFactory implements TypeAdapterFactory<JsonAdapter<?>> {

    @Override
    public JsonAdapter<?> fromType(Type type) {
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            return null;
        }
        // TypeToken keeps the full generic type, so a List<String> binds its elements as strings.
        return new GsonAdapter<>(GsonAdapter.GSON.getAdapter(TypeToken.get(type)));
    }
}
