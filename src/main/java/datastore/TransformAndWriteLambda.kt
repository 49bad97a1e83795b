/*
 * Suspend function that ignores its scope and returns transform applied to the captured oldData.
 */
package datastore

import kotlinx.coroutines.CoroutineScope

class TransformAndWriteLambda<T>(private val transform: suspend (t: T) -> T, private val oldData: T) :
    suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T = transform(oldData)
}
