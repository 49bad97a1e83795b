package usecases.trips

import app.repository.TripStore

/**
 * The trip counts the start-up and the analytics user properties read.
 */
class TripRepository(private val tripStore: TripStore) {

    fun getTripCountSync(): Int = tripStore.getTripCount()
}
