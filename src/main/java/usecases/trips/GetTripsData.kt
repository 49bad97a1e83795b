package usecases.trips

import com.braterel.obvivan.data.entities.PeriodFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The totals of the trips in [periodFilter]: trip count, total distance in the user's unit and the
 * logged money value, computed off the main thread (GetTripsDataInvoke).
 */
@Suppress("UNCHECKED_CAST")
suspend operator fun GetTripsDataDependencies.invoke(periodFilter: PeriodFilter): Triple<Int, String?, String?> =
    withContext(
        Dispatchers.IO,
        GetTripsDataInvoke(this, periodFilter, null) as suspend CoroutineScope.() -> Triple<Int, String?, String?>
    )
