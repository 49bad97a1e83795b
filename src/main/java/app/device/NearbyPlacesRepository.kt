package app.device

import android.location.Location
import app.repository.AppConfigRepository

/**
 * The accuracy check the geofencing service filters its fixes with: a fix without an accuracy
 * passes, one with an accuracy passes when it is within the configured maximum.
 */
class NearbyPlacesRepository(private val appConfig: AppConfigRepository) {
    operator fun invoke(location: Location): Boolean =
        !location.hasAccuracy() || location.accuracy <= appConfig.maxPointAccuracy
}
