/*
 * Lazy value that may run its initializer on several threads at once but publishes only one
 * result. The first compareAndSet away from the UninitializedValue marker wins, and every caller
 * then returns the value stored in m.
 */
package core;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import functions.Function0;

public final class SafePublicationLazy<T> implements LazyValue<T>, Serializable {
    // The updater finds the value field by its name "m".
    public static final AtomicReferenceFieldUpdater<SafePublicationLazy, Object> UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazy.class, Object.class, "m");
    public volatile Function0<? extends T> initializer;
    public volatile Object m;

    @Override
    public final T getValue() {
        Object current = this.m;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (current != uninitializedValue) {
            return (T) current;
        }
        Function0<? extends T> function0 = this.initializer;
        if (function0 != null) {
            // Runs outside any lock, so concurrent callers can each compute a value; the callers
            // that lose discard theirs.
            T t = function0.invoke();
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = UPDATER;
            // Retries while m still holds the marker; once another thread has stored a value, the
            // loop ends and that stored value is returned.
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, uninitializedValue, t)) {
                    // Cleared only by the winning thread; a caller that finds the initializer null
                    // skips straight to reading m.
                    this.initializer = null;
                    return t;
                }
            } while (atomicReferenceFieldUpdater.get(this) == uninitializedValue);
        }
        return (T) this.m;
    }

    @Override
    public final String toString() {
        if (this.m != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    /**
     * The no-argument constructor throws NullPointerException; LazyFactory uses the int
     * constructor and sets both fields itself.
     */
    public SafePublicationLazy() {
        throw null;
    }

    public SafePublicationLazy(int i) {
    }
}
