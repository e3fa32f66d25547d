package app.dialog;

import java.lang.reflect.Method;

/**
 * Calls a public method, inherited ones included, by name and parameter types.
 */
public final class ReflectInvoker {
    public final Class<?> type;
    public Object target;
    private Method method;

    private ReflectInvoker(Class<?> type) {
        this.type = type;
    }

    public static ReflectInvoker forClass(Class<?> type) {
        return new ReflectInvoker(type);
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void findMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getMethod sees only public methods, inherited ones included; a non-public one throws
        // NoSuchMethodException.
        method = type.getMethod(name, parameterTypes);
    }

    public Object invoke(Object... args) throws ReflectiveOperationException {
        // findMethod must have run first; a null target works only for a static method.
        return method.invoke(target, args);
    }
}
