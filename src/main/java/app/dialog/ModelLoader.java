package app.dialog;

/**
 * Loads Y from a model T. Named only in ResourceLoader's signature.
 */
public interface ModelLoader<T, Y> {
}
