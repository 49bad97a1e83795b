package usecases.trips

import app.repository.TripStore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Counts the stored trips of one classification within a period.
 */
class TripCounter(private val tripStore: TripStore) {

    operator fun invoke(classification: Classification, periodFilter: PeriodFilter): Int =
        tripStore.countTrips(classification, periodFilter)

    /**
     * The same count off the main thread, for callers in a coroutine on the main dispatcher.
     */
    suspend fun countTrips(classification: Classification, periodFilter: PeriodFilter): Int =
        withContext(Dispatchers.IO) { invoke(classification, periodFilter) }
}
