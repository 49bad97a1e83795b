package usecases.trips

import app.repository.AppConfigRepository
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip
import money.Money
import org.json.JSONObject
import kotlin.math.roundToLong

/**
 * The mileage part of a trip's reimbursement: the rate of its classification (remote config
 * "mileage_rates", per mile, keyed by classification name) times its distance, in cents.
 * Parking and tolls are not in it (Trip.loggedValue adds them). The clock the components pass
 * (ClockHelper) plays no part in it.
 */
class TripSyncManager(@Suppress("unused") private val clock: Any, private val appConfig: AppConfigRepository) {
    fun calculate(trip: Trip): Money {
        val classification = trip.classification ?: Classification.Unclassified
        val rate = JSONObject(appConfig.mileageRates).optDouble(classification.name, 0.0)
        return Money((trip.distance / METERS_PER_MILE * rate * 100).roundToLong())
    }

    private companion object {
        const val METERS_PER_MILE = 1609.344
    }
}
