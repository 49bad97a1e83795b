package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Invokes a resolved getter method found on the class or one of its superclasses. */
public final class ClassMethodGetter implements PropertyAccess.Getter {

    public final Method method;

    public ClassMethodGetter(Method method) {
        this.method = method;
    }

    @Override
    public final Object get(String name, Object target)
            throws IllegalAccessException, InvocationTargetException {
        // The name argument is unused because the method was resolved for it. Exceptions from
        // invoke reach the caller.
        return method.invoke(target);
    }
}
