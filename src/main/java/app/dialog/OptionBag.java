package app.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Decode and display options of one load, by key. A key that was never set reads as its default.
 */
public final class OptionBag {

    public static final class Key<T> {
        public final T defaultValue;

        public Key(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public final Map<Key<?>, Object> values = new HashMap<>();

    public <T> OptionBag set(Key<T> key, T value) {
        values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue;
    }
}
