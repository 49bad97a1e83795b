/*
 * Singleton context with no elements. get finds nothing, minusKey and fold leave their input as it
 * is, and plus returns the other context, which makes this the identity for plus. Other classes
 * test for it by reference against INSTANCE.
 */
package coroutines.context;

import java.io.Serializable;

import functions.Function2;

import runtime.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {

    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter("key", key);
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        // With no elements, the operation is never called.
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter("key", key);
        return this;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter("context", context);
        return context;
    }
}
