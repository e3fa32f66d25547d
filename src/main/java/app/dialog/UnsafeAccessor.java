/*
 * Abstract base for clearing, copying and list-reading a field that is located by a long offset
 * within an object. Two shared instances, MEMORY_ACCESSOR and FIELD_ACCESSOR, are built from
 * subclasses when the class loads.
 */
package app.dialog;

import java.util.List;

public abstract class UnsafeAccessor {
    public final static UnsafeAccessor MEMORY_ACCESSOR = new MemoryFieldAccessor(null);
    public static final UnsafeAccessor FIELD_ACCESSOR = new ReflectionFieldAccessor(null);

    public UnsafeAccessor(ReflectionKey key) {
    }

    public abstract void clearField(Object obj, long offset);

    public abstract <L> void copyField(Object target, Object source, long offset);

    public abstract <L> List<L> getList(Object obj, long offset);
}
