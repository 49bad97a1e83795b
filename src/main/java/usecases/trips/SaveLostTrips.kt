/*
 * Recovers trips whose location records exist but were never saved as trips. The invoke entry
 * point fetches ids from the DAO, passing the tracker's current trip id, and handles each one in
 * sequence. Each id's points are summed into a distance and checked against remote-config rules.
 * Rejected ids are discarded; accepted ones get a name, timestamps and reverse-geocoded addresses
 * and are saved through SaveTripBlock with route recalculation.
 */
package usecases.trips

import android.location.Location
import app.data.TripRepository as TripDao
import app.data.TripLocationRepository
import app.config.RemoteConfigReader
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Reconstructs and saves [Trip] objects from the stored location records
 * of trips that have not been saved, except the currently active trip.
 */
class SaveLostTrips(
    val tripRepository: TripDao,
    val currentTrip: TripTracker,
    val getTripName: GetTripName,
    val saveTrip: TripRouteUpdater,
    val discardHandler: TripLocationStore,
    val tripLocationStore: TripLocationRepository,
    val geocoder: Geocoder,
    val tripStats: RemoteConfigReader,
) {

    private suspend fun saveLostTrip(tripId: String) {
        val data = withContext(Dispatchers.IO) { tripLocationStore.loadCursorMap(tripId) }
        if (data.isEmpty()) {
            return
        }
        // Start and end are the earliest and latest createdAt, whatever the list order; the list
        // is non-empty here, so these null returns cannot trigger.
        val startLocation = data.minByOrNull { it.createdAt } ?: return
        val endLocation = data.maxByOrNull { it.createdAt } ?: return

        // distance in meters
        val distance =
            data.fold(Pair<Location?, Int>(null, 0)) { acc, cursor ->
                val location = Location("fake").also {
                    it.latitude = cursor.latitude
                    it.longitude = cursor.longitude
                }
                // The fold walks points in list order, adding the truncated distance from the
                // previous point, and the first point adds 0. Gaps of 10.7 m and 15.2 m give 10 +
                // 15 = 25.
                Pair(
                    location,
                    acc.second + (acc.first?.distanceTo(location)?.toInt() ?: 0)
                )
            }.second

        // check if we should be saving this trip
        val dataSize = data.size
        val validTrip =
            withContext(Dispatchers.IO) { tripStats.computeStats(dataSize, distance) }

        if (!validTrip) {
            // no need to under go on to saving this trip
            discardHandler.discard(tripId)
            return
        }

        val tripName = getTripName()
        val startDate = DateTime(startLocation.createdAt)
        val endDate = DateTime(endLocation.createdAt)
        val startAddress = geocoder.reverse(startLocation.latitude, startLocation.longitude)
        val endAddress = geocoder.reverse(endLocation.latitude, endLocation.longitude)

        val trip = Trip(
            id = tripId,
            name = tripName,
            startedAt = startDate,
            endedAt = endDate,
            startAddress = startAddress,
            endAddress = endAddress,
            polyline = null,
            source = Source.GPS,
            distance = distance
        )

        // Recalculation is on, so the route is updated before the polyline is built and the trip
        // stored.
        withContext(Dispatchers.IO) { SaveTripBlock(true, saveTrip)(trip) }
    }

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // If the tracker holds no trip, null is passed to getTripIds.
            val currentTrip = currentTrip.tripLiveData.value

            tripRepository.getTripIds(currentTrip?.id).forEach { id ->
                saveLostTrip(id)
            }

        }
    }
}
