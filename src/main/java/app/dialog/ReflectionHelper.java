package app.dialog;

import java.lang.reflect.Field;

/**
 * Reads a field of any visibility, declared on the class or one of its superclasses.
 */
public final class ReflectionHelper {
    public final Class<?> type;
    public Object instance;
    private Field field;

    private ReflectionHelper(Class<?> type, Object instance) {
        this.type = type;
        this.instance = instance;
    }

    public static ReflectionHelper of(Class<?> type) {
        return new ReflectionHelper(type, null);
    }

    public static ReflectionHelper ofObject(Object instance) {
        // instance must not be null; its runtime class, not a declared type, is searched.
        return new ReflectionHelper(instance.getClass(), instance);
    }

    public void setTarget(Object instance) {
        this.instance = instance;
    }

    /**
     * The nearest field of that name, from the class up; none throws NoSuchFieldException.
     */
    public void selectField(String name) throws NoSuchFieldException {
        // Stops after Object; for an interface only its own fields are checked, since it has no
        // superclass.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                // setAccessible lets private and protected fields be read.
                field.setAccessible(true);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object getValue() throws IllegalAccessException {
        return getValue(instance);
    }

    public Object getValue(Object target) throws IllegalAccessException {
        // selectField must have succeeded first; a null target works only for a static field.
        return field.get(target);
    }
}
