package app.dialog;

import java.util.List;

/**
 * Holds strings that StringIterator and StringListIterator walk without changing.
 */
public class StringList {

    public final List<String> items;

    public StringList(List<String> items) {
        // The list is kept, not copied; later changes by its owner show through the iterators.
        this.items = items;
    }
}
