/*
 * Exposes one SharedHolder, created when the class initializes, through a public static field.
 */
package app.dialog;

public final class SharedInstances {
    public static final SharedHolder instance = new SharedHolder();
}
