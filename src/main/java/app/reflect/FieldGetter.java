/*
 * Returns the value of one stored Field on the target. For a static field, Field.get ignores the
 * target.
 */
package app.reflect;

import java.lang.reflect.Field;

/** Reads resolved class fields. */
public final class FieldGetter implements PropertyAccess.Getter {

    public final Field field;

    public FieldGetter(Field field) {
        this.field = field;
    }

    @Override
    public final Object get(String name, Object target) throws IllegalAccessException {
        return field.get(target);
    }
}
