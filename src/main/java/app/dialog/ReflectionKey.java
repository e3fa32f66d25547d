/*
 * Empty class with no members, used as the parameter type of UnsafeAccessor's constructor.
 */
package app.dialog;

public class ReflectionKey {
}
