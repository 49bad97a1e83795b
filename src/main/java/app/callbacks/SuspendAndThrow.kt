/*
 * Suspends the caller and later resumes it with the given exception, from a task queued on a
 * shared dispatcher under the caller's context.
 */
package app.callbacks

import dispatching.Dispatchers2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun suspendAndThrow(m: Exception) {
    suspendCoroutineUninterceptedOrReturn<kotlin.Unit> {
        // Resume with the exception from another dispatch instead of throwing directly.
        Dispatchers2.shared.dispatch(
            it.context,
            Runnable {
                it.intercepted().resumeWithException(m)
            }
        )
        // Returning this marker keeps the caller suspended until the queued task runs.
        COROUTINE_SUSPENDED
    }
}
