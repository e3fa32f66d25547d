/*
 * Consumer that feeds values into a NodeSpinner, with the behavior chosen by kind. Kind 0 selects
 * an index taken from an Integer; any other kind appends comma-separated entries taken from a
 * String.
 */
package app.dialog;

import java.util.Arrays;

public final class AttrBinder implements java.util.function.Consumer {

    public final int kind;
    public final NodeSpinner select;

    public AttrBinder(NodeSpinner select, int kind) {
        super();
        this.kind = kind;
        this.select = select;
    }

    @Override
    public final void accept(Object t) {
        switch(kind) {
            case 0:
                select.setSelectedIndex(((Integer) t));
                return;
            default:
                var entries=(String) t;
                // Splitting on commas means "a,b" adds two items. The adapter refresh after the
                // add is what makes the spinner show them.
                select.items.addAll(Arrays.asList(entries.split(",")));
                select.adapter.notifyDataSetChanged();
                return;
        }
    }
}
