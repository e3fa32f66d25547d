package app.dialog;

/**
 * Class that ExtensionRegistry.getInstance asks for a full registry. None is built in, so it is
 * null and the empty registry is used.
 */
public final class ReflectionCache {

    public static Class<?> registryClass = null;
}
