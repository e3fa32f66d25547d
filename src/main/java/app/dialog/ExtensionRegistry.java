/*
 * Maps ObjectIntKey pairs to GeneratedExtension entries and supplies one lazily chosen shared
 * registry. getInstance uses double-checked locking on the volatile defaultInstance. It first
 * tries a static getEmptyRegistry method on ReflectionCache.registryClass and otherwise falls back
 * to EMPTY_REGISTRY, whose map is immutable and empty.
 */
package app.dialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {

    public static final ExtensionRegistry EMPTY_REGISTRY = new ExtensionRegistry(true);
    public volatile static ExtensionRegistry defaultInstance;
    public final Map<ObjectIntKey, GeneratedExtension<?, ?>> extensions;

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry registry = defaultInstance;
        if (registry == null) {
            synchronized (ExtensionRegistry.class) {
                registry = defaultInstance;
                if (registry == null) {
                    // Any exception from the reflective lookup or call is swallowed, so a missing
                    // class or method ends in the EMPTY_REGISTRY fallback rather than an error.
                    Class<?> registryClass = ReflectionCache.registryClass;
                    if (registryClass != null) {
                        try {
                            registry = (ExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
                        } catch (Exception ignored) {
                        }
                    }

                    if (registry == null) {
                        registry = ExtensionRegistry.EMPTY_REGISTRY;
                    }
                    defaultInstance = registry;
                }
            }
        }
        return registry;
    }

    public ExtensionRegistry() {
        this.extensions = new HashMap<>();
    }

    public ExtensionRegistry(ExtensionRegistry other) {
        // Copying EMPTY_REGISTRY gives an empty map. Any other source gives a read-only view of
        // its map rather than a copy, so later changes to the source's map show through.
        if (other == EMPTY_REGISTRY) {
            this.extensions = Collections.emptyMap();
        } else {
            this.extensions = Collections.unmodifiableMap(other.extensions);
        }
    }

    public ExtensionRegistry(boolean emptyRegistry) {
        this.extensions = Collections.emptyMap();
    }
}
