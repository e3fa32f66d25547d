package app.dialog;

/**
 * Only named in ExtensionSchema's bound; declares nothing.
 */
public abstract class ExtendableMessage<T extends ExtendableMessage<T>> {
}
