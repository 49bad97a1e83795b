/*
 * Step function used to fold one context into another. Given the accumulated context and one
 * element, it removes any element with the same key and adds the new element. A
 * ContinuationInterceptor, if present, is kept as the outermost layer.
 */
package coroutines.context;

import functions.Function2;

import runtime.Intrinsics;
import runtime.Lambda;

public final class PlusAccumulator extends Lambda implements Function2 {
    public static final PlusAccumulator INSTANCE = new PlusAccumulator(2);

    public PlusAccumulator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        Intrinsics.checkNotNullParameter("acc", (CoroutineContext) obj);
        Intrinsics.checkNotNullParameter("element", element);
        // Removing the key first means the new element replaces an old one with the same key
        // rather than sitting beside it.
        CoroutineContext left = ((CoroutineContext) obj).minusKey(element.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // If nothing else remains, the element alone is the result, with no CombinedContext around
        // it.
        if (left == emptyCoroutineContext) {
            return element;
        }
        ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) left.get(key);
        if (continuationInterceptor == null) {
            return new CombinedContext(element, left);
        }
        CoroutineContext minusKey = left.minusKey(key);
        // the interceptor is kept outermost
        return minusKey == emptyCoroutineContext
                ? new CombinedContext(continuationInterceptor, element)
                : new CombinedContext(continuationInterceptor, new CombinedContext(element, minusKey));
    }
}
