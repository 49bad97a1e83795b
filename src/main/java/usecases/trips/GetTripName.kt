/*
 * Builds a default trip name from a localized string resource, numbered one past the stored trip
 * count.
 */
package usecases.trips

import android.content.Context
import app.repository.TripStore
import com.braterel.obvivan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTripName(
    private val ctx: Context,
    private val tripRepository: TripStore
) {

    suspend operator fun invoke(): String = withContext(Dispatchers.IO) {
        val tripCount = tripRepository.getTripCount()
        // With 4 stored trips the format argument is 5; the count is read on the IO dispatcher.
        ctx.getString(R.string.default_trip_name, tripCount + 1)
    }
}
