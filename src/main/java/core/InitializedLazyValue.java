/*
 * LazyValue whose value field is set to null at construction, so getValue returns null and
 * toString returns "null".
 */
package core;

import java.io.Serializable;

public final class InitializedLazyValue<T> implements LazyValue<T>, Serializable {
    public final T value = null;

    @Override
    public final T getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
