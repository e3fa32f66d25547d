package app.dialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * List fields addressed by their position among the declared fields of the object's class
 * (offsetOf), read and written by reflection.
 */
public final class ReflectionFieldAccessor extends UnsafeAccessor {

    public ReflectionFieldAccessor(ReflectionKey key) {
        super(key);
    }

    public long offsetOf(Field field) {
        // The "offset" is a list index, not a memory offset; -1 when the class does not declare
        // the field.
        return java.util.Arrays.asList(field.getDeclaringClass().getDeclaredFields()).indexOf(field);
    }

    private static Field fieldAt(Object obj, long offset) {
        // Indexes the runtime class's own fields, so obj must be of the very class offsetOf saw; a
        // subclass instance has other positions.
        Field field = obj.getClass().getDeclaredFields()[(int) offset];
        field.setAccessible(true);
        return field;
    }

    private static Object get(Object obj, long offset) {
        try {
            return fieldAt(obj, offset).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object obj, long offset, Object value) {
        try {
            fieldAt(obj, offset).set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Leaves null; getList then starts a new list.
     */
    @Override
    public void clearField(Object obj, long offset) {
        set(obj, offset, null);
    }

    /**
     * Gives target a list of its own with source's items (null when source has none).
     */
    @Override
    public <L> void copyField(Object target, Object source, long offset) {
        // Unchecked cast; the field must hold a List or null.
        var from = (List<L>) get(source, offset);
        set(target, offset, from == null ? null : new ArrayList<>(from));
    }

    /**
     * A null field gets a new empty list, stored before it is returned.
     */
    @Override
    public <L> List<L> getList(Object obj, long offset) {
        var list = (List<L>) get(obj, offset);
        if (list == null) {
            // Stored back so later calls return this same list and see what callers add to it.
            list = new ArrayList<>();
            set(obj, offset, list);
        }
        return list;
    }
}
