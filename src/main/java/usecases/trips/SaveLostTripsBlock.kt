package usecases.trips

import kotlinx.coroutines.CoroutineScope

/**
 * The splash's first step, run on the IO dispatcher: saves the trips that were still open when
 * the process last stopped.
 */
class SaveLostTripsBlock(
    private val saveLostTrips: SaveLostTrips,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = saveLostTrips()
}
