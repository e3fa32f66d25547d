/*
 * Read-only ListIterator over a StringList's items, starting at a given index. Navigation calls
 * pass to the list's own ListIterator, while add, set and remove always throw
 * UnsupportedOperationException.
 */
package app.dialog;

import java.util.ListIterator;

public class StringListIterator implements ListIterator {
    public ListIterator<String> delegate;

    /**
     * The index follows List.listIterator rules: 0 starts before the first item and items.size()
     * starts after the last. An index outside that range throws IndexOutOfBoundsException here.
     */
    public StringListIterator(StringList list, int i) {
        this.delegate = list.items.listIterator(i);
    }

    @Override
    public void add(Object obj) {
        // The cast runs before the throw, so a non-String argument gets ClassCastException instead
        // of UnsupportedOperationException.
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return this.delegate.next();
    }

    @Override
    public int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public Object previous() {
        return this.delegate.previous();
    }

    @Override
    public int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object obj) {
        // Same order as add: a non-String argument fails on the cast first.
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }
}
