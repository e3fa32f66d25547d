package app.dialog;

/**
 * Marker passed to the rope constructors, which ignore it; callers pass null.
 */
public final class RopeAccess {
}
