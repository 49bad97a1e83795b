/*
 * Thread-safe lazy value: the initializer runs at most once, under a lock, and its result is
 * cached in a volatile field that starts out holding the UninitializedValue marker.
 */
package core;

import java.io.Serializable;

import functions.Function0;

import internal.Intrinsics;

public final class Lazy<T> implements LazyValue<T>, Serializable {
    public Function0<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public Lazy(Function0<? extends T> function0) {
        Intrinsics.checkNotNullParameter("initializer", function0);
        this.initializer = function0;
        this.value = UninitializedValue.INSTANCE;
        // The instance locks on itself, so outside code that synchronizes on the same instance
        // contends with initialization.
        this.lock = this;
    }

    @Override
    public final T getValue() {
        Object result;
        Object current = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        // Fast path without locking once a value is published; the volatile read ensures the
        // caller sees the fully set value.
        if (current != uninitializedValue) {
            return (T) current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Checked again under the lock because another thread may have finished initializing
            // while this one was waiting.
            if (result == uninitializedValue) {
                Function0<? extends T> function0 = this.initializer;
                Intrinsics.checkNotNull(function0);
                result = function0.invoke();
                this.value = result;
                // Dropping the initializer releases whatever it captured; it is only read while
                // value still holds the marker.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public final String toString() {
        if (this.value != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
