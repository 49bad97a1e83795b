/*
 * Stops the given trip with stopTrip(true) once timeDiff reaches or exceeds diffDurationInMillis.
 */
package app.service

import com.braterel.obvivan.ui.services.location_tracking.TripTracker

suspend fun HandleNotValidLocationLambda(
    timeDiff: Long,
    diffDurationInMillis: Long,
    currentTrip: TripTracker
) {
    if (timeDiff >= diffDurationInMillis)
        currentTrip.stopTrip(true)
}
