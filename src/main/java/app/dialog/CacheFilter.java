/*
 * Predicate with two modes. Mode 0 treats the argument as a Context and passes file names that do
 * not yet exist in its cache directory. Any other mode treats the argument as a name and passes
 * InputType constants whose name equals it.
 */
package app.dialog;

import android.content.Context;

import java.io.File;

public final class CacheFilter implements java.util.function.Predicate<Object> {

    public final int mode;
    public final Object argument;

    public CacheFilter(Object argument, int mode) {
        super();
        this.mode = mode;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object t) {
        switch(mode) {
            case 0:
                var context=(Context) argument;
                var fileName=(String) t;
                var file=new File(context.getCacheDir(),fileName);
                return !file.exists();
            default:
                var name=(String) argument;
                var inputType=(InputType) t;
                // This is an exact, case-sensitive match against the constant's name().
                return inputType.name().equals(name);
        }
    }
}
