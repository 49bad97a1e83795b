/*
 * Key for an element type E inside a family rooted at base key B. It keeps a cast function for
 * elements and the topmost key of its chain of base keys.
 */
package coroutines.context;

import functions.Function1;

import runtime.Intrinsics;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key<?> topmostKey;

    public AbstractKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter("baseKey", baseKey);
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // When baseKey is itself an AbstractKey, its topmost key is copied. Every key in a chain
        // therefore points at the same root rather than at its immediate parent.
        this.topmostKey = baseKey instanceof AbstractKey
                ? ((AbstractKey<?, ?>) baseKey).topmostKey
                : baseKey;
    }
}
