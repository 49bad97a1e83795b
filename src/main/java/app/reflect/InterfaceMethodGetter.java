/*
 * Calls one stored no-argument Method on the target. PropertyResolver creates one when a getter is
 * found only on an interface. Exceptions thrown by the getter arrive wrapped in
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invokes resolved interface getter methods.
 */
public final class InterfaceMethodGetter implements PropertyAccess.Getter {

    public final Method method;

    public InterfaceMethodGetter(Method method) {
        this.method = method;
    }

    @Override
    public final Object get(String name, Object target)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target);
    }
}
