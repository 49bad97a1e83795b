package repository

import app.repository.TripStore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.data.entities.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The trips of one classification in a period, newest first, read page by page (500 a page) from
 * the trip store.
 */
class TripsRepository(private val tripStore: TripStore) {
    suspend fun getTrips(classification: Classification, periodFilter: PeriodFilter): List<Trip> =
        withContext(Dispatchers.IO) {
            val trips = ArrayList<Trip>()
            var page = 0
            while (true) {
                @Suppress("UNCHECKED_CAST")
                val pageTrips = tripStore.getTripsPage(classification, periodFilter, page) as List<Trip>
                trips.addAll(pageTrips)
                if (pageTrips.size < PAGE_SIZE) break
                page++
            }
            trips
        }

    companion object {
        const val PAGE_SIZE = 500
    }
}
