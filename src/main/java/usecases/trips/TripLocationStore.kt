package usecases.trips

import app.data.TripLocationRepository

/**
 * Removes a trip's stored fixes: after it is saved (clear) or when it is discarded (clean).
 */
class TripLocationStore(private val tripLocationRepository: TripLocationRepository) {
    fun clean(tripId: String) = tripLocationRepository.deleteLocations(tripId)

    fun clear(tripId: String) = tripLocationRepository.deleteLocations(tripId)

    fun discard(tripId: String) = tripLocationRepository.deleteLocations(tripId)
}
