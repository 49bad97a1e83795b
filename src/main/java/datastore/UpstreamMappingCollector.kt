/*
 * Unwraps a flow of DataState into plain nullable values for the upstream collector. A value state
 * is forwarded. Error and final states rethrow their stored throwable, and an uninitialized state
 * throws IllegalStateException, which ends collection.
 */
package datastore

import kotlinx.coroutines.flow.FlowCollector

private const val INVALID_UNINITIALIZED_USE_MESSAGE =
    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"

class UpstreamMappingCollector<T>(private val upstream: FlowCollector<T?>) : FlowCollector<DataState<T?>> {
    override suspend fun emit(value: DataState<T?>) {
        when (value) {
            is ValueState -> {
                upstream.emit(value.value)
            }
            is ErrorState -> {
                throw value.throwable
            }
            is FinalState -> {
                throw value.throwable
            }
            is UninitializedState -> {
                throw IllegalStateException(INVALID_UNINITIALIZED_USE_MESSAGE)
            }
        }
    }
}
