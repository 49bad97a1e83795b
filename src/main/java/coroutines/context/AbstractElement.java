/*
 * Base for a context element that acts as a one-entry context of its own. It stores the key it is
 * built with and delegates get, minusKey and plus to CoroutineContext.Element.DefaultImpls. fold
 * applies the operation exactly once, to the initial value and this element.
 */
package coroutines.context;

import functions.Function2;

public abstract class AbstractElement implements CoroutineContext.Element {

    /**
     * DefaultImpls compares this key with areEqual to decide the results of get and minusKey.
     */
    public final CoroutineContext.Key<?> key;

    public AbstractElement(CoroutineContext.Key<?> key) {
        this.key = key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
}
