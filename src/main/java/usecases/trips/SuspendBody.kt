package usecases.trips

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs a use case kept in its compiled coroutine-body form (a Java SuspendLambda built with a
 * null continuation) in the caller's coroutine and returns its result.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Function2<*, *, *>.runBody(): T = coroutineScope {
    (this@runBody as suspend CoroutineScope.() -> Any?).invoke(this) as T
}
