package usecases.trips

import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import kotlinx.coroutines.Dispatchers
import geo.PolylineEncoder
import kotlinx.coroutines.withContext

/**
 * Save the given trip. If [recalculate] is set to true, we recalculate
 * the trip route first.
 */
class SaveTripBlock(private val recalculate: Boolean, private val owner: TripRouteUpdater) {
    suspend operator fun invoke(trip: Trip): Long {
        if (recalculate) {
            owner.updateTripRoute(trip, simplifyRouteThreshold = 1e-4)
        }


        // count trips that have just been classified
        val oldTrip = owner.tripRepository.getTrip(trip.id)
        // Counts only a move into a classified state, either a new trip or one stored as
        // Unclassified. Re-saving an already classified trip adds nothing.
        if ((oldTrip == null || oldTrip.classification == Classification.Unclassified) && trip.classification != Classification.Unclassified) {
            val currentCount = owner.settings.getCIACount()
            owner.settings.setCIACount(currentCount + 1)
        }

        // Load all data points for the given trip
        val data = withContext(Dispatchers.IO) { owner.locationRepository.loadCursorMap(trip.id) }
        // With no points the polyline is left as passed in; updatedAt is always set to now.
        return if (data.isEmpty()) {
            owner.tripRepository.addTrip(trip.copy(updatedAt = System.currentTimeMillis()))
        } else {
            // encode the data points to a polyline string
            val polyline = PolylineEncoder.encode(data)
            // Points are cleared only after encoding, since the polyline is built from them.
            owner.locationCleaner.clear(trip.id)
            owner.tripRepository.addTrip(trip.copy(polyline = polyline, updatedAt = System.currentTimeMillis()))
        }
    }
}
