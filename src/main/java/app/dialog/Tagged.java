/*
 * Declares an empty interface with no methods, which types can implement.
 */
package app.dialog;

public interface Tagged {
}
