package usecases.trips

import android.location.Location
import app.callbacks.ImportTripsRepository
import app.config.TripLocationReader
import app.remoteconfig.RemoteConfigHolder
import com.braterel.obvivan.data.entities.CurrentTripLocation

// The Kotlin forms the trip tracker calls the recording use cases in: each builds the use case's
// coroutine body (kept in its compiled Java SuspendLambda form), and invoke() runs it in the
// caller's coroutine.

class UseCaseCall<T>(private val body: Function2<*, *, *>) {
    suspend operator fun invoke(): T = body.runBody()
}

fun IsValidLocationInvoke(location: Location, lastLocation: Location?, importTripsRepository: ImportTripsRepository) =
    UseCaseCall<Boolean>(IsValidLocationInvoke(location, lastLocation, importTripsRepository, null))

fun SaveLocationInvoke(lifetimeSkuFetcher: TripLocationReader, currentLocation: CurrentTripLocation) =
    UseCaseCall<Long>(SaveLocationInvoke(lifetimeSkuFetcher, currentLocation, null))

fun IsValidTripParametersInvoke(remoteConfigHolder: RemoteConfigHolder, points: Int, distance: Int) =
    UseCaseCall<Boolean>(IsValidTripParametersInvoke(remoteConfigHolder, points, distance, null))
