package app.dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

/**
 * List fields addressed by their memory offset (offsetOf), read and written through Unsafe.
 */
public final class MemoryFieldAccessor extends UnsafeAccessor {

    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public MemoryFieldAccessor(ReflectionKey key) {
        super(key);
    }

    public long offsetOf(Field field) {
        return UNSAFE.objectFieldOffset(field);
    }

    /**
     * Leaves null; getList then starts a new list.
     */
    @Override
    public void clearField(Object obj, long offset) {
        UNSAFE.putObject(obj, offset, null);
    }

    /**
     * Gives target a list of its own with source's items (null when source has none).
     */
    @Override
    public <L> void copyField(Object target, Object source, long offset) {
        var from = (List<L>) UNSAFE.getObject(source, offset);
        UNSAFE.putObject(target, offset, from == null ? null : new ArrayList<>(from));
    }

    /**
     * A null field gets a new empty list, stored before it is returned.
     */
    @Override
    public <L> List<L> getList(Object obj, long offset) {
        var list = (List<L>) UNSAFE.getObject(obj, offset);
        if (list == null) {
            list = new ArrayList<>();
            UNSAFE.putObject(obj, offset, list);
        }
        return list;
    }
}
