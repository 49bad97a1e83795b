package account

import kotlinx.coroutines.CoroutineScope
import usecases.trips.TripRepository

/**
 * The splash's check for a signed-in user without premium: true (into the app) once the user has
 * recorded trips, false (to onboarding) before the first one.
 */
class ConfigCheckBlock(
    private val tripRepository: TripRepository,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = tripRepository.getTripCountSync() > 0
}
