/*
 * Keeps one shared DialogBuilder, created at class load and reachable as a static field.
 */
package app.dialog;

public final class DefaultHolder {

    public static final DialogBuilder builder = new DialogBuilder();
}
