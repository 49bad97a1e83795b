/*
 * Context element that wraps a FrameContinuation into a DispatchedContinuation and can later
 * release a continuation. Its singleton Key identifies it within a context.
 */
package coroutines.context;

import dispatch.DispatchedContinuation;

import frames.FrameContinuation;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    DispatchedContinuation interceptContinuation(FrameContinuation continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * PlusAccumulator looks up this key to keep an interceptor outermost.
         */
        public static final Key INSTANCE = new Key();
    }
}
