/*
 * Keyed set of context elements. Each Element is a context that holds only itself, and
 * DefaultImpls supplies the get, minusKey and plus of an element. plus folds the right-hand
 * context into the left one element by element through PlusAccumulator. An element on the right
 * therefore replaces any left element with the same key.
 */
package coroutines.context;

import functions.Function2;

import runtime.Intrinsics;

public interface CoroutineContext {

    <E extends Element> E get(Key<E> key);

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);

    interface Element extends CoroutineContext {

        Key<?> getKey();

        final class DefaultImpls {

            public static <E extends Element> E get(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter("key", key);
                // The match depends on key equality, not on element type; any other key gives
                // null.
                if (Intrinsics.areEqual(element.getKey(), key)) {
                    return (E) element;
                }
                return null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter("key", key);
                // Removing its own key leaves the empty context; any other key leaves the element
                // unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                Intrinsics.checkNotNullParameter("context", context);
                // Adding the empty context returns this element as it is.
                if (context == EmptyCoroutineContext.INSTANCE) {
                    return element;
                }
                // fold starts from this element and adds each element of context in turn. For
                // example, A plus B gives CombinedContext(B, A) when neither is an interceptor.
                return (CoroutineContext) context.fold(element, PlusAccumulator.INSTANCE);
            }
        }
    }

    interface Key<E extends Element> {
    }
}
