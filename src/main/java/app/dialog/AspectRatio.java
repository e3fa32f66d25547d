/*
 * Value pair of an alignment and an integer scale code. It offers two shared constants and
 * value-based equality, so instances can be compared or used as hash keys.
 */
package app.dialog;

import java.util.Objects;

public class AspectRatio {

    public AspectAlign align;
    public int scale;

    public static final AspectRatio NONE=new AspectRatio(AspectAlign.none,0);
    public static final AspectRatio MEET_CENTERED=new AspectRatio(AspectAlign.xMidYMid,1);

    public AspectRatio(AspectAlign align, int scale) {
        super();
        this.align = align;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj)
            return true;
        if(obj==null)
            return false;
        var clazz=obj.getClass();
        // The classes must match exactly rather than pass an instanceof check, so a subclass
        // instance never equals a plain AspectRatio.
        if(getClass()!=clazz)
            return false;
        var other=(AspectRatio) obj;
        return align==other.align&&scale==other.scale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(align, scale);
    }

    @Override
    public String toString() {
        // The scale is rendered through Strings.scaleName, so the text depends on that mapping and
        // not on the raw number.
        return align+" "+ Strings.scaleName(scale);
    }
}
