/*
 * Single-method test that reports whether a given object satisfies the implementer's condition.
 */
package app.dialog;

public interface Matcher {
    boolean matches(Object obj);
}
