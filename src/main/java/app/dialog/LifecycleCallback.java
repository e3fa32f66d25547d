/*
 * Declares an empty final class; instances carry no fields and no behavior.
 */
package app.dialog;

public final class LifecycleCallback {}
