package app.dialog;

import android.content.Context;

import java.io.File;

/**
 * Mode 0 is true when the name is absent from the cache directory. Any other mode is true when the
 * InputType name equals the argument.
 */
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
        InputType kind2;
        switch(mode) {
            case 0:
                var it=(Context) argument;
                var file2=(String) t;
                var file=new File(it.getCacheDir(),file2);
                return !file.exists();
            default:
                var kind=(String) argument;
                kind2=(InputType) t;
                var name=kind2.name();
                return name.equals(kind);
        }
    }
}
