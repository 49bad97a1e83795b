package app.callbacks

import app.data.TripLocationRepository
import com.braterel.obvivan.data.entities.CurrentTripLocation
import com.braterel.obvivan.data.entities.Trip
import usecases.trips.ReduceLocationsInvoke
import usecases.trips.runBody

/**
 * The store a trip's reduced route is written back to (ReduceLocationsInvoke reads the
 * repository); the components build it with variant 4.
 */
class AnnualSkuFetcher(@JvmField val variant: Int, @JvmField val tripLocationRepository: TripLocationRepository) {
    suspend fun reduceLocations(trip: Trip, locations: List<CurrentTripLocation>) {
        ReduceLocationsInvoke(this, trip, locations, null).runBody<Unit>()
    }
}
