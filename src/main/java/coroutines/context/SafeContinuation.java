/*
 * Wraps a delegate continuation so that one result can be delivered whether it arrives before or
 * after the caller decides to suspend. The single volatile result field is changed only by
 * compare-and-set. It moves from UNDECIDED either to a value, when the resume comes early, or to
 * COROUTINE_SUSPENDED and then RESUMED, when the resume comes late and is forwarded to the
 * delegate. getOrThrowResult is the caller's side of this race and resumeWith is the resumer's
 * side. A second resume throws.
 */
package coroutines.context;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import core.Result;

import intrinsics.CoroutineSingletons;

import frames.CoroutineStackFrame;

public final class SafeContinuation<T> implements Continuation<T>, CoroutineStackFrame {

    /**
     * Field updater for result, so compareAndSet works on the volatile field without a separate
     * atomic object. The name "result" must match the field.
     */
    public static final AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> RESULT_UPDATER =
            (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public final Continuation<T> delegate;
    private volatile Object result;

    public SafeContinuation(Continuation<? super T> delegate) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        this.delegate = (Continuation<T>) delegate;
        // It starts UNDECIDED because neither side has acted yet.
        this.result = coroutineSingletons;
    }

    // not meant to be called
    public SafeContinuation() {
        throw null;
    }

    /**
     * It returns the stored value, throws a stored failure's exception, or returns
     * COROUTINE_SUSPENDED. The last happens when no result has arrived yet or when the result has
     * already gone to the delegate.
     */
    public final Object getOrThrowResult() {
        Object result = this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        if (result == coroutineSingletons) {
            AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
            do {
                // Winning this compare-and-set means no resume came first, so the caller should
                // suspend and a later resume goes to the delegate. Losing it means a resume raced
                // in, so the loop rereads the field and falls through to the checks below.
                if (updater.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                    return coroutineSingletons2;
                }
            } while (updater.get(this) == coroutineSingletons);
            result = this.result;
        }
        // RESUMED means the value was already passed to the delegate, so the caller is told to
        // suspend instead of seeing the value a second time.
        if (result == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        // A failure's exception is rethrown as it is, without a checked-exception declaration.
        if (result instanceof Result.Failure) {
            throw SafeContinuation.<RuntimeException>sneakyRethrow(((Result.Failure) result).exception);
        }
        return result;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> continuation = this.delegate;
        // The delegate is exposed as the caller frame only when it is itself a stack frame;
        // otherwise this returns null.
        return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object obj) {
        // The loop retries until one compare-and-set succeeds: storing early when the state is
        // UNDECIDED, or forwarding when it is COROUTINE_SUSPENDED.
        while (true) {
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            if (obj2 == coroutineSingletons) {
                AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;
                do {
                    // The value is stored before the caller has checked, so getOrThrowResult finds
                    // it and returns it directly.
                    if (updater.compareAndSet(this, coroutineSingletons, obj)) {
                        return;
                    }
                } while (updater.get(this) == coroutineSingletons);
            } else {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (obj2 != coroutineSingletons2) {
                    // Any other state is a stored value or RESUMED, either of which means a result
                    // already arrived.
                    throw new IllegalStateException("Already resumed");
                }
                AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
                do {
                    // Switching to RESUMED before calling the delegate ensures the delegate is
                    // resumed at most once.
                    if (updater.compareAndSet(this, coroutineSingletons2, coroutineSingletons3)) {
                        this.delegate.resumeWith(obj);
                        return;
                    }
                } while (updater.get(this) == coroutineSingletons2);
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for ".concat(String.valueOf(this.delegate));
    }

    // lets a stored Throwable pass without a throws clause
    private static <E extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
