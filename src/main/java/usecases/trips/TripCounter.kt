package usecases.trips

import app.repository.TripStore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter

/**
 * Counts the stored trips of one classification within a period.
 */
class TripCounter(private val tripStore: TripStore) {

    operator fun invoke(classification: Classification, periodFilter: PeriodFilter): Int =
        tripStore.countTrips(classification, periodFilter)
}
