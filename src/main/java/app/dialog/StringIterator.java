/*
 * Read-only Iterator over a StringList's items. hasNext and next pass straight to the list's own
 * iterator, and remove always throws UnsupportedOperationException, so the list cannot be changed
 * through this iterator.
 */
package app.dialog;

import java.util.Iterator;

public class StringIterator implements Iterator<String> {
    public Iterator<String> delegate;

    public StringIterator(StringList list) {
        this.delegate = list.items.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public String next() {
        return this.delegate.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
