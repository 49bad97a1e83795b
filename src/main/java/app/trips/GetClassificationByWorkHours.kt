package app.trips

import location.LocationProvider
import store.SettingsStore

/**
 * What WorkHourClassificationJob reads: the stored work hours and the purchase state.
 */
class GetClassificationByWorkHours(
    val autoClassificationRepository: SettingsStore,
    val locationProvider: LocationProvider
)
