/*
 * Resumable callback: resumeWith delivers a value or a Result.Failure within getContext().
 */
package coroutines.context;

public interface Continuation<T> {

    CoroutineContext getContext();

    void resumeWith(Object result);
}
