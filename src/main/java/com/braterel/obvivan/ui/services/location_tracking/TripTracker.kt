/*
 * Records one trip at a time from location fixes. startTrip decides from a detected activity
 * whether a trip may begin, startNewTrip creates the Trip in tripLiveData under a fresh id, and
 * handleNewLocation feeds each fix in. A valid fix grows the held list and the trip's distance and
 * is persisted under the current trip id. An invalid fix instead measures how long no valid fix
 * has arrived and passes that, with the stop timeout, to HandleNotValidLocationLambda. stopTrip
 * runs under a mutex and either saves the trip with addresses, geofences, vehicle, classification
 * and reimbursement or deletes its stored fixes, then posts a TripStateFound event.
 */
package com.braterel.obvivan.ui.services.location_tracking

import app.trips.GetClassificationByWorkHours as TripRepository
import app.callbacks.ImportTripsRepository
import app.dispatch.GeofenceDependencies
import app.dispatch.GeofenceInstallTask
import app.dispatch.GeofenceRegistrar
import app.dispatch.RemoteConfigRepositoryHolder
import app.config.TripLocationReader as LifetimeSkuFetcher
import app.remoteconfig.RemoteConfigHolder
import usecases.trips.GetTripName
import usecases.trips.Geocoder
import usecases.trips.IsValidLocationInvoke
import usecases.trips.IsValidTripParametersInvoke
import usecases.trips.SaveLocationInvoke
import usecases.trips.SaveTripBlock
import usecases.trips.TripLocationStore as TripLocationCleaner
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager
import usecases.trips.WorkHourClassificationJob
import app.service.HandleNotValidLocationLambda
import app.analytics.EventProperties
import log.AppLogger
import app.vehicles.VehicleLookup as VehicleDao
import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import base.EventLiveData
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.CurrentTripLocation
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import android.location.Location
import android.os.SystemClock
import com.google.android.gms.location.DetectedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Collections
import java.util.Locale
import java.util.UUID
import kotlin.math.max

/**
 * LiveData values are assigned directly with .value, so handleNewLocation, startNewTrip, stopTrip
 * and clear must be called on the main thread; the withContext blocks return to it afterwards.
 */
class TripTracker(
    private val geofenceDependencies: GeofenceDependencies,
    private val geofenceRegistrar: GeofenceRegistrar,
    private val importTripsRepository: ImportTripsRepository,
    private val getTripName: GetTripName,
    private val geocoder: Geocoder,
    private val remoteConfigHolder: RemoteConfigHolder,
    private val lifetimeSkuFetcher: LifetimeSkuFetcher,
    private val tripRouteUpdater: TripRouteUpdater,
    private val tripLocationCleaner: TripLocationCleaner,
    private val vehicleDao: VehicleDao,
    private val tripRepository: TripRepository,
    private val tripSyncManager: TripSyncManager,
    remoteConfigRepositoryHolder: RemoteConfigRepositoryHolder,
    private val analyticsCore: AnalyticsCore
) {
    /**
     * Read from remote config only on first use, so later config changes do not reach an existing
     * tracker.
     */
    private val stopTimeoutSeconds by lazy { remoteConfigRepositoryHolder.repository.minSecondsBeforeSaveTrip }
    /**
     * Holds the current trip's fixes in arrival order and is synchronized because IO-dispatcher
     * blocks read it too. The first element gives the start address, the last gives the end
     * address, the geofence position and the distance baseline, and the size is the point count
     * checked when stopping.
     */
    private val locations = Collections.synchronizedList(mutableListOf<Location>())
    /**
     * Tags every persisted fix, so tripLocationCleaner.clean(tripId) can drop them when a trip is
     * discarded; startNewTrip replaces it.
     */
    private var tripId: String = UUID.randomUUID().toString()
    /**
     * Copied into the Trip by startNewTrip; when it is null, stopTrip falls back to the first
     * primary vehicle from vehicleDao.
     */
    var vehicle: Vehicle? = null
    val tripLiveData = MutableLiveData<Trip>()
    /**
     * Carries trip results to observers; startNewTrip resets it to null.
     */
    val stateEvents by lazy { EventLiveData<TripState>() }
    private val secondaryStateEvents by lazy { EventLiveData<TripState>() }
    /**
     * Main-dispatcher scope with its own Job, used to run handleNotValidLocation without
     * handleNewLocation waiting for it.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Monotonic clock reading, unaffected by wall-clock changes; it serves as the last-fix time
     * before the trip has any fix, so a trip without valid fixes can still time out.
     */
    private var tripStartNanos = SystemClock.elapsedRealtimeNanos()
    /**
     * Within this class only startTrip sets DRIVE and only clear sets IDLE; statusFor can yield
     * WALKING, but startTrip rejects it.
     */
    @JvmField var status = TrackerStatus.IDLE
    var startMethod = TripStartMethod.TRANSITION
    /**
     * Divides the stop timeout outside DRIVE, and values below 1 count as 1: a timeout of 300 with
     * divider 3 gives 100 seconds.
     */
    var stopDivider = 1

    /**
     * Serialises stopTrip so two overlapping stops cannot both save or clean the same trip.
     */
    private val stopMutex = Mutex()

    enum class TrackerStatus {
        DRIVE, WALKING, IDLE
    }

    enum class TripStartMethod {
        GEOFENCE, TRANSITION, BLUETOOTH
    }

    sealed class TripState {
        /**
         * unclassified is true when the trip was discarded or its work-hour classification came
         * back Unclassified.
         */
        class TripStateFound(
            val trip: Trip?,
            val fromBluetooth: Boolean = false,
            val unclassified: Boolean = true
        ) : TripState() {
            /** A trip was saved (null when it was discarded). */
            val tripFinished get() = trip != null
            /** The service goes on recording: a Bluetooth trip restarted after its timeout. */
            val serviceRunning get() = fromBluetooth
        }
    }

    /**
     * Validates the fix against the last held one on the IO dispatcher, then either records it or
     * checks for a stop. Elapsed time runs from the last valid fix, or from trip start if there is
     * none: a last fix 130.7 s ago gives valueSeconds 130, because the integer divisions truncate.
     */
    suspend fun handleNewLocation(location: Location) {
        val lastLocation = locations.lastOrNull()
        val valid = withContext(Dispatchers.IO) {
            IsValidLocationInvoke(
                location = location,
                lastLocation = lastLocation,
                importTripsRepository = importTripsRepository
            ).invoke()
        }

        if (valid) {
            handleValidLocation(location)
        } else {
            val lastLocationNanos = locations.lastOrNull()?.elapsedRealtimeNanos ?: tripStartNanos
            // With stopTimeoutSeconds 300, DRIVE waits 300 s, while any other status with
            // stopDivider 2 waits 150 s (integer division).
            val timeout = when (status) {
                TrackerStatus.DRIVE -> stopTimeoutSeconds
                else -> stopTimeoutSeconds / max(1, stopDivider)
            }.toLong()

            val valueNanos = SystemClock.elapsedRealtimeNanos() - lastLocationNanos
            val valueSeconds = valueNanos / 1000000 / 1000

            AppLogger.log("No valid locations at least $valueSeconds seconds")
            AppLogger.log("Requires at least $timeout seconds for stop the trip")

            // Launched rather than awaited, so handleNewLocation returns before the stop decision
            // is made.
            scope.launch {
                handleNotValidLocation(
                    lastLocationSeconds = valueSeconds,
                    stopTimeoutSeconds = timeout,
                    scope = this@TripTracker
                )
            }
        }
    }

    /**
     * Resets the tracker when the tracking service ends: no trip, idle, no fixes held, and the
     * vehicle, start method and stop divider a fresh tracker has, so the next trip takes none of
     * this one's.
     */
    fun clear() {
        tripLiveData.value = null
        status = TrackerStatus.IDLE
        locations.clear()
        vehicle = null
        startMethod = TripStartMethod.TRANSITION
        stopDivider = 1
    }

    /** The trip-finished events under the name the home screen reads. */
    val tripEvents get() = stateEvents

    /**
     * Ends the trip once no valid fix has come for the stop timeout (HandleNotValidLocationLambda).
     */
    private suspend fun handleNotValidLocation(lastLocationSeconds: Long, stopTimeoutSeconds: Long, scope: TripTracker) =
        HandleNotValidLocationLambda(lastLocationSeconds, stopTimeoutSeconds, scope)

    /**
     * Updates the live trip first, while lastLocation is still the previous fix, then appends and
     * persists the new fix.
     */
    private suspend fun handleValidLocation(location: Location) {
        val startAddressFromTrip = tripLiveData.value?.startAddress
        // While the start address is empty, each valid fix geocodes the first held fix. The trip's
        // very first fix finds the list empty and keeps EMPTY, so geocoding starts with the second
        // fix.
        val startAddress = if (startAddressFromTrip == null || startAddressFromTrip == Address.EMPTY) {
            val firstLocation = locations.firstOrNull()
            if (firstLocation == null) {
                Address.EMPTY
            } else {
                geocoder.geocode(firstLocation.latitude, firstLocation.longitude) ?: Address.EMPTY
            }
        } else {
            startAddressFromTrip
        }
        val lastLocation = locations.lastOrNull()
        // Runs only when a trip exists. Location.distanceTo gives metres, truncated to Int (12.9 m
        // adds 12), and the total is never stored below 0.
        tripLiveData.value?.let { oldTrip ->
            val distance = oldTrip.distance + (lastLocation?.distanceTo(location)?.toInt() ?: 0)
            AppLogger.log("New distance: ${max(0, distance)}")
            tripLiveData.value = oldTrip.copy(
                startAddress = startAddress,
                distance = max(0, distance)
            )
        }

        val currentLocation = CurrentTripLocation(
            tripId = tripId,
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude
        )
        // The fix is held in memory before SaveLocationInvoke receives it, tagged with the current
        // tripId.
        locations.add(location)
        withContext(Dispatchers.IO) {
            SaveLocationInvoke(
                lifetimeSkuFetcher = lifetimeSkuFetcher,
                currentLocation = currentLocation
            ).invoke()
        }
    }

    /**
     * Prepares but does not create a trip. It returns true only for IN_VEHICLE or ON_BICYCLE,
     * recording the start method and DRIVE status and resetting stopDivider; the vehicle is stored
     * even when false is returned.
     */
    fun startTrip(mode: Int, method: TripStartMethod, vehicle: Vehicle?): Boolean {
        this.vehicle = vehicle

        return when (statusFor(mode)) {
            TrackerStatus.DRIVE -> {
                startMethod = method
                status = statusFor(mode)
                stopDivider = 1
                AppLogger.log("Prepared mode $status for new trip")
                true
            }
            else -> false
        }
    }

    /**
     * Creates a new trip object and resets the tracking state.
     */
    suspend fun startNewTrip() {
        AppLogger.log("Start new trip with mode $status")
        // Resets both event streams and the held fixes so nothing from the previous trip carries
        // over.
        stateEvents.value = null
        secondaryStateEvents.value = null
        locations.clear()

        tripId = UUID.randomUUID().toString()
        // Restarts the no-fix baseline that handleNewLocation measures from.
        tripStartNanos = SystemClock.elapsedRealtimeNanos()

        val tripName = getTripName()
        val startTime = DateTime.now(DateTimeZone.UTC)

        // endedAt holds the creation time until stopTrip copies the trip with the time it stopped.
        tripLiveData.value = Trip(
            id = tripId,
            name = tripName,
            startedAt = startTime,
            endedAt = DateTime.now(DateTimeZone.UTC),
            startAddress = Address.EMPTY,
            endAddress = Address.EMPTY,
            polyline = null,
            purpose = null,
            source = Source.GPS,
            distance = 0,
            vehicle = vehicle
        )

        analyticsCore.sendEvent("tracking_trip_started") {
            put("mode", status.name.lowercase(Locale.ENGLISH))
            put("start_method", startMethod.name.lowercase(Locale.ENGLISH))
        }
    }

    /**
     * Stores the trip if its parameters are valid.
     * If the trip was started by Bluetooth and stopped by timeout, a new trip will start.
     */
    suspend fun stopTrip(byTimeout: Boolean) {
        // Nothing happens without a live trip. The finished trip stays in tripLiveData after
        // stopping, until clear or startNewTrip replaces it.
        stopMutex.withLock {
            if (tripLiveData.value == null) return

            val trip = tripLiveData.value
            // Validity depends on the number of held fixes and the accumulated distance, checked
            // with remoteConfigHolder.
            val validTrip = withContext(Dispatchers.IO) {
                IsValidTripParametersInvoke(
                    remoteConfigHolder = remoteConfigHolder,
                    points = locations.size,
                    distance = trip?.distance ?: 0
                ).invoke()
            }
            var finishedTrip: Trip? = null
            var unclassified = false

            if (trip != null && validTrip) {
                // Addresses are geocoded again from the first and last fix rather than taken from
                // the live trip, and fall back to EMPTY when there are no fixes or geocoding
                // yields null.
                val firstLocation = locations.firstOrNull()
                val startAddress = firstLocation?.let {
                    geocoder.geocode(it.latitude, it.longitude)
                } ?: Address.EMPTY

                val lastLocation = locations.lastOrNull()
                val endAddress = lastLocation?.let {
                    geocoder.geocode(it.latitude, it.longitude) ?: Address.EMPTY
                } ?: Address.EMPTY

                // Geofences are placed at the final fix with an initial trigger. Without any fix,
                // the installed geofences are removed.
                val geofenceLocation = locations.lastOrNull()
                if (geofenceLocation != null) {
                    GeofenceInstallTask(
                        geofenceDependencies,
                        true,
                        geofenceLocation
                    ).invoke()
                } else {
                    geofenceRegistrar.removeGeofences {}
                }

                // These assignments change the Trip object held in tripLiveData itself, and
                // tripSyncManager.calculate receives it only after vehicle and classification are
                // set.
                trip.vehicle = trip.vehicle ?: withContext(Dispatchers.IO) { vehicleDao.getAll() }.firstOrNull { it.isPrimary }

                trip.classification = withContext(Dispatchers.IO) {
                    WorkHourClassificationJob(
                        tripRepository,
                        trip.startedAt
                    ).invoke()
                }

                trip.reimbursementValue = tripSyncManager.calculate(trip)

                // The saved copy takes the end time and the freshly geocoded addresses, and
                // SaveTripBlock gets it with recalculate = true.
                unclassified = trip.classification == Classification.Unclassified
                val savedTrip = trip.copy(
                    endedAt = DateTime.now(DateTimeZone.UTC),
                    startAddress = startAddress,
                    endAddress = endAddress
                )
                finishedTrip = savedTrip

                withContext(Dispatchers.IO) {
                    SaveTripBlock(
                        recalculate = true,
                        owner = tripRouteUpdater
                    ).invoke(savedTrip)
                }

                AppLogger.log("Trip saved. Trip: $savedTrip")

                analyticsCore.sendEvent("tracking_trip_finished") {
                    put("mode", status.name.lowercase(Locale.ENGLISH))
                    put("start_method", startMethod.name.lowercase(Locale.ENGLISH))
                    put("distance", savedTrip.distance)
                    put("byTimeout", byTimeout)
                    put("saved", true)
                    put("points", locations.size)
                }
            } else {
                // A discarded trip has its persisted fixes deleted by trip id and is reported as
                // unclassified with a null trip.
                withContext(Dispatchers.IO) { tripLocationCleaner.clean(tripId) }
                unclassified = true

                AppLogger.log("Trip NOT saved. Trip: $trip")

                analyticsCore.sendEvent("tracking_trip_finished") {
                    put("mode", status.name.lowercase(Locale.ENGLISH))
                    put("start_method", startMethod.name.lowercase(Locale.ENGLISH))
                    put("distance", trip?.distance ?: 0.0)
                    put("byTimeout", byTimeout)
                    put("saved", false)
                    put("points", locations.size)
                }
            }

            // A Bluetooth trip ended by timeout reports fromBluetooth = true (so serviceRunning is
            // true) and starts a new trip inside the lock, reusing the current status, start
            // method and vehicle.
            if (
                startMethod == TripStartMethod.BLUETOOTH && byTimeout
            ) {
                stateEvents.value = TripState.TripStateFound(
                    trip = finishedTrip,
                    fromBluetooth = true,
                    unclassified = unclassified
                )
                // The secondary stream always reports unclassified = true, whatever the
                // classification was.
                secondaryStateEvents.value = TripState.TripStateFound(
                    trip = finishedTrip,
                    fromBluetooth = true,
                    unclassified = true
                )
                startNewTrip()
            } else {
                stateEvents.value = TripState.TripStateFound(
                    trip = finishedTrip,
                    fromBluetooth = false,
                    unclassified = unclassified
                )
                secondaryStateEvents.value = TripState.TripStateFound(
                    trip = finishedTrip,
                    fromBluetooth = false,
                    unclassified = true
                )
            }
        }
    }

    /**
     * Maps a DetectedActivity type to a status: vehicle and bicycle give DRIVE, walking, running
     * and on foot give WALKING, and any other type gives IDLE.
     */
    companion object { fun statusFor(mode: Int) = when (mode) {
        DetectedActivity.IN_VEHICLE,
        DetectedActivity.ON_BICYCLE -> TrackerStatus.DRIVE
        DetectedActivity.WALKING,
        DetectedActivity.RUNNING,
        DetectedActivity.ON_FOOT -> TrackerStatus.WALKING
        else -> TrackerStatus.IDLE
    }
    }
}

/**
 * Sends one analytics event whose properties the block puts.
 */
private fun AnalyticsCore.sendEvent(name: String, properties: EventProperties.() -> Unit) =
    trackEvent(name) { it.properties() }
