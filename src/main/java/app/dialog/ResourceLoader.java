/*
 * Factory contract that builds a ModelLoader for types T and Y from a LoaderRegistry.
 */
package app.dialog;

public interface ResourceLoader<T,Y> {

    ModelLoader<T,Y> load(LoaderRegistry registry);
}
