package app.config

import app.remoteconfig.RemoteConfigHolder
import app.repository.AppConfigRepository
import usecases.trips.IsValidTripParametersInvoke

/**
 * The config holder the trip tracker and the lost-trip rebuild are given: RemoteConfigHolder
 * under the name AppComponent builds.
 */
class RemoteConfigReader(remoteConfigRepository: AppConfigRepository, variant: Int) :
    RemoteConfigHolder(remoteConfigRepository, variant) {
    /** Whether a trip of this many points and meters is kept (IsValidTripParameters). */
    suspend fun computeStats(points: Int, distance: Int): Boolean =
        IsValidTripParametersInvoke(this, points, distance).invoke()
}
