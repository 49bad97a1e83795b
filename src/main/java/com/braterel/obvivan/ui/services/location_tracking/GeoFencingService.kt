/*
 * Foreground service that asks for location updates every 5 seconds and collects fixes that pass
 * the accuracy check until it has three of them or one passes the speed check. If any collected
 * fix passes the speed check, it starts a GEOFENCE trip and invokes the tracking service starter.
 * Otherwise it installs a geofence at the first collected fix. In both cases it then removes
 * updates and stops itself. If the tracker already reports DRIVE, onStartCommand removes updates
 * and the geofence instead.
 */
package com.braterel.obvivan.ui.services.location_tracking

import app.device.NearbyPlacesRepository
import kotlinx.coroutines.Job
import app.dispatch.GeofenceDependencies
import app.dispatch.RemoteConfigRepositoryHolder
import app.dispatch.GeofenceRegistrar
import app.dispatch.Dependencies
import android.content.Intent
import android.location.Location
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.braterel.obvivan.ui.notifications.ModuleBuilder
import app.files.FileSaverService
import app.service.GeoFencingServiceBase
import app.service.LocationRequestConfigurer
import kotlinx.coroutines.cancel
import com.google.android.gms.location.LocationServices
import timber.log.Timber

@AndroidEntryPoint
class GeoFencingService : GeoFencingServiceBase() {

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepositoryHolder

    @Inject
    lateinit var nearbyPlacesRepository: NearbyPlacesRepository

    /**
     * Not injected: onCreate assigns it, and Android runs onCreate before onStartCommand and
     * onDestroy, which also use it.
     */
    lateinit var locationClient: FusedLocationProviderClient

    @Inject
    lateinit var locationTracker: TripTracker

    @Inject
    lateinit var fileSaver: FileSaverService

    @Inject
    lateinit var alarmScheduler: Dependencies

    @Inject
    lateinit var geofenceInstaller: GeofenceDependencies

    @Inject
    lateinit var geofenceRemover: GeofenceRegistrar

    // The names the service's code reads its injected parts under.
    val isValidSpeed get() = remoteConfigRepository
    val isValidAccuracy get() = nearbyPlacesRepository
    val currentTrip get() = locationTracker
    val notificationHelper get() = fileSaver
    val startLocationTrackingService get() = alarmScheduler.service
    val installGeofence get() = geofenceInstaller
    val removeGeofence get() = geofenceRemover

    /**
     * The same instance is both registered and removed, since removeLocationUpdates matches on the
     * callback object.
     */
    val locationCallback = LocationUpdateCallback()

    inner class LocationUpdateCallback : LocationCallback() {
        // Holds accepted fixes across batches until a decision is made.
        val pendingLocations = arrayListOf<Location>()

        override fun onLocationResult(locationResult: LocationResult) {
            pendingLocations += locationResult.locations.filter { location ->
                isValidAccuracy.invoke(location)
            }

            Timber.i("Locations for driver pack: ${pendingLocations.size}")

            // retrieve at least 3 locations or one 'existing speed locations'
            if (pendingLocations.any { location -> isValidSpeed.invoke(location) } ||
                pendingLocations.size >= 3
            ) {

                // A copy is taken because the shared list is cleared just below, before the
                // decision reads the fixes.
                val currentLocations = pendingLocations.toList()

                locationClient.removeLocationUpdates(locationCallback)
                locationCallback.pendingLocations.clear()
                // get location and check its speed if it valid then start LocationService
                // else install new geofence if user is in probability of drive
                val isInDrive = currentLocations.any { location ->
                    isValidSpeed.invoke(location)
                }

                Timber.i("checkIsInDriveLocation. isInDrive: $isInDrive")

                if (isInDrive) {
                    // The trip is started before the tracking service starter is invoked.
                    currentTrip.startTrip(0, TripTracker.TripStartMethod.GEOFENCE, null)
                    startLocationTrackingService.invoke()
                } else {
                    // currentLocations is never empty here, because the decision needs a fix
                    // passing the speed check or at least three fixes. Example: batches add two
                    // slow fixes and then one more, so the geofence goes at the first fix of the
                    // first batch.
                    installGeofence.invoke(currentLocations.first())
                }

                stopSelf()
                pendingLocations.clear()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // The foreground id 555 matches the id given to the built notification.
        startForeground(
            555,
            notificationHelper.buildNotification(
                ModuleBuilder(
                    id = 555,
                    channelId = getString(2132017347),
                    title = getString(R.string.text_all_updating_geofencing),
                    priority = -1,
                    lambdaSettings = LocationRequestConfigurer.CONFIGURER,
                ),
            ),
        )

        Timber.i("onCreate")

        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // Updates are requested every 5 seconds with no minimum displacement, so fixes arrive even
        // when the device stays still.
        val request = LocationRequest.create().apply {
            interval = 5000L
            priority = 100
            smallestDisplacement = 0f
        }
        // onCreate runs on the main thread, which has a looper, so the !! holds and callbacks
        // arrive on that thread.
        val looper = Looper.myLooper()
        locationClient.requestLocationUpdates(request, locationCallback, looper!!)
    }

    /**
     * The return value integer constant indicates what
     * the system should do if it kills the service between method calls.
     */
   override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // With the tracker in DRIVE no decision is needed: updates stop, pending fixes are
        // dropped, and the service stops only once geofence removal calls back.
        if (currentTrip.status == TripTracker.TrackerStatus.DRIVE) {
            locationClient.removeLocationUpdates(locationCallback)
            locationCallback.pendingLocations.clear()
            removeGeofence.invoke {
                stopSelf()
            }
        }
        // A killed service is recreated, so onCreate runs again and re-registers updates. The
        // intent may then be null, which this method does not read.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        Timber.i("onBind")
        super.onBind(intent)
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        locationClient.removeLocationUpdates(locationCallback)
        serviceScope.cancel()
    }

    val serviceScope = CoroutineScope(Job() + Dispatchers.Default)
}
