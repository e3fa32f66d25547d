package app.dialog;

/**
 * The registry a ResourceLoader builds from. Named only in ResourceLoader's signature.
 */
public final class LoaderRegistry {
}
