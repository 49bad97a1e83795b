package trips

import app.repository.TripStore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The trips a report totals: those started within [from, until], of the selected vehicles (none
 * selected means every vehicle), read off the main thread.
 */
class TripRepository(private val tripStore: TripStore) {

    /**
     * Classified trips only: a null classification ("All") gives the business and the personal
     * ones, otherwise those of that classification.
     */
    suspend fun loadTrips(from: Long, until: Long, classification: Classification?, vehicles: List<Vehicle>): List<Trip> =
        load(from, until, vehicles).filter { trip ->
            if (classification == null) isClassified(trip) else trip.classification == classification
        }

    suspend fun loadUnclassified(from: Long, until: Long, vehicles: List<Vehicle>): List<Trip> =
        load(from, until, vehicles).filter { trip -> !isClassified(trip) }

    private fun isClassified(trip: Trip): Boolean =
        trip.classification == Classification.Business || trip.classification == Classification.Personal

    private suspend fun load(from: Long, until: Long, vehicles: List<Vehicle>): List<Trip> = withContext(Dispatchers.IO) {
        val vehicleIds = vehicles.map { it.id }.toSet()
        tripStore.getTripsBetween(from, until).filterIsInstance<Trip>()
            .filter { trip -> vehicleIds.isEmpty() || trip.vehicle?.id in vehicleIds }
    }
}
