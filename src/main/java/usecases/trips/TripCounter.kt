package usecases.trips

import app.repository.TripStore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Counts the trips of one classification in a period.
 */
class TripCounter(private val tripStore: TripStore) {
    suspend fun countTrips(classification: Classification, periodFilter: PeriodFilter): Int =
        withContext(Dispatchers.IO) { tripStore.countTrips(classification, periodFilter) }
}
