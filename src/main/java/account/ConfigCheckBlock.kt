package account

import kotlinx.coroutines.CoroutineScope
import store.SettingsStore
import usecases.trips.TripRepository

/**
 * The splash's check for a signed-in user without premium: true (into the app) once the user has
 * recorded trips or has been through onboarding, false (to onboarding) before either.
 */
class ConfigCheckBlock(
    private val tripRepository: TripRepository,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val settings: SettingsStore? = null,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = tripRepository.getTripCountSync() > 0 || settings?.isIntroFinished() == true
}
