/*
 * Marker interface with no methods, passed to Converter.convert alongside the value and its Type.
 */
package app.dialog;

public interface SchemaMarker {
}
