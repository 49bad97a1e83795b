/*
 * Shortens a trip's stored location path and saves trips. updateTripRoute loads the trip's
 * locations and simplifies them with the Ramer-Douglas-Peucker extension below when there are more
 * than two. It passes the result to reduceLocations. saveTrip runs the repository save on the IO
 * dispatcher.
 */
package usecases.trips

import app.data.TripRepository
import app.data.TripLocationRepository
import app.callbacks.AnnualSkuFetcher
import app.geofence.GeofenceStoreImpl
import geo.PolylineEncoder
import com.braterel.obvivan.data.entities.CurrentTripLocation
import com.braterel.obvivan.data.entities.Trip
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TripRouteUpdater(
    val tripRepository: TripRepository,
    val locationRepository: TripLocationRepository,
    val locationCleaner: TripLocationStore,
    private val tripLocationStore: AnnualSkuFetcher,
    val polylineEncoder: PolylineEncoder,
    val settings: GeofenceStoreImpl,
) {

    suspend fun updateTripRoute(trip: Trip, simplifyRouteThreshold: Double) {
        val pathRoute = locationRepository.getTripLocations(trip.id)

        // Lists of two or fewer points are left as stored.
        if (pathRoute.size > 2) {
            val newRoute = pathRoute.simplifyRoute(simplifyRouteThreshold)
            tripLocationStore.reduceLocations(trip, newRoute)
        }
    }

    suspend fun saveTrip(trip: Trip, sync: Boolean): Long = withContext(Dispatchers.IO) {
        tripRepository.saveTrip(trip, sync)
    }

    // Ramer-Douglas-Peucker: keeps the point farthest from the first-last line while it lies beyond the threshold
    fun List<CurrentTripLocation>.simplifyRoute(simplifyRouteThreshold: Double): List<CurrentTripLocation> {
        var dmax = 0.0
        var index = 0
        for (i in 1..size - 2) {
            val point = get(i)
            val line = get(0) to get(size - 1)
            // Perpendicular distance from the point to the line through the first and last points,
            // in raw degrees, as |cross product| / segment length; e.g. line lon/lat (0,0)-(0,2)
            // and point (1,1) give |0*(0-1)-(0-1)*2|/2 = 1.
            val distance =
                sqrt((line.second.longitude - line.first.longitude).pow(2) + (line.second.latitude - line.first.latitude).pow(
                    2
                )).let {
                    abs((line.second.longitude - line.first.longitude) * (line.first.latitude - point.latitude) - (line.first.longitude - point.longitude) * (line.second.latitude - line.first.latitude)) / it
                }

            // Strict > keeps the first farthest point on ties.
            if (distance > dmax) {
                index = i
                dmax = distance
            }
        }
        // Above the threshold, both halves include the split point, so dropping the left half's
        // last element keeps it only once. Otherwise only the endpoints remain.
        return if (dmax > simplifyRouteThreshold) {
            val leftRoute = subList(0, index + 1).simplifyRoute(simplifyRouteThreshold)
            val rightRoute = subList(index, size).simplifyRoute(simplifyRouteThreshold)
            leftRoute.subList(0, leftRoute.lastIndex) + rightRoute
        } else
            listOf(get(0), get(size - 1))
    }
}
