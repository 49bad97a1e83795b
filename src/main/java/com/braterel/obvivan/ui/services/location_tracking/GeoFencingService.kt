package com.braterel.obvivan.ui.services.location_tracking

import A1.IsValidAccuracy
import A5.BitmapIconFactory
import C5.InstallGeofence
import C5.RemoteConfigRepositoryHolder
import C5.RemoveGeofence
import C5.StartLocationTrackingService
import android.content.Intent
import android.location.Location
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import G2.l_2
import J2.j_2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import v6.ModuleBuilder
import v6.NotificationHelper
import app.service.GeoFencingServiceBase
import app.service.LocationRequestConfigurer
import kotlinx.coroutines.cancel

@AndroidEntryPoint
class GeoFencingService : GeoFencingServiceBase() {

    @Inject
    lateinit var isValidSpeed: RemoteConfigRepositoryHolder

    @Inject
    lateinit var isValidAccuracy: IsValidAccuracy

    lateinit var locationClient: l_2

    @Inject
    lateinit var currentTrip: Driver

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var startLocationTrackingService: StartLocationTrackingService

    @Inject
    lateinit var installGeofence: InstallGeofence

    @Inject
    lateinit var removeGeofence: RemoveGeofence

    val locationCallback = LocationUpdateCallback()

    /**
     * Locations that pass the accuracy check build up here across batches until a drive decision
     * is made.
     */
    inner class LocationUpdateCallback : j_2() {
        val pendingLocations = arrayListOf<Location>()

        override fun a(locationResult: LocationResult) {
            pendingLocations += locationResult.locations.filter { location ->
                isValidAccuracy.invoke(location)
            }

            K9.a_2.a.f("Locations for driver pack: ${pendingLocations.size}")

            // retrieve at least 3 locations or one 'existing speed locations'
            if (pendingLocations.any { location -> isValidSpeed.invoke(location) } ||
                pendingLocations.size >= 3
            ) {

                // A copy is needed because the next lines clear this same list, which is also
                // locationCallback.pendingLocations.
                val currentLocations = pendingLocations.toList()

                // Stops further batches, so one decision is made per service start.
                locationClient.e(locationCallback)
                locationCallback.pendingLocations.clear()
                // get location and check its speed if it valid then start LocationService
                // else install new geofence if user is in probability of drive
                val isInDrive = currentLocations.any { location ->
                    isValidSpeed.invoke(location)
                }

                K9.a_2.a.f("checkIsInDriveLocation. isInDrive: $isInDrive")

                if (isInDrive) {
                    currentTrip.startTrip(0, Driver.TripStartMethod.GEOFENCE, null)
                    startLocationTrackingService.invoke()
                } else {
                    // first() cannot throw here: the branch is reached only with at least one
                    // location held.
                    installGeofence.invoke(currentLocations.first())
                }

                // The service stops after either outcome. Tracking or the new geofence carries on
                // outside it.
                stopSelf()
                pendingLocations.clear()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Promotes to foreground right away, using the same id 555 as the notification.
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

        K9.a_2.a.f("onCreate")

        locationClient = l_2(this, l_2.i, s2.a_2.c_2.a, s2.d_2.a_2.b)

        val request = LocationRequest.create().apply {
            j()
            n = 5000L
            l = 100
            r = 0f
        }
        // onCreate runs on the main thread, so callbacks arrive on the main looper.
        val looper = Looper.myLooper()
        locationClient.f(request, locationCallback, looper)
    }

    /**
     * The return value integer constant indicates what
     * the system should do if it kills the service between method calls.
     */
   override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // When a drive is already in progress, location sampling stops and buffered points are
        // dropped. The service stops only after the geofence removal calls back.
        if (currentTrip.trackerStatus == Driver.TrackerStatus.DRIVE) {
            locationClient.e(locationCallback)
            locationCallback.pendingLocations.clear()
            removeGeofence.invoke {
                stopSelf()
            }
        }
        return START_STICKY
    }

    /**
     * Binding is not supported. Clients get null.
     */
    override fun onBind(intent: Intent): IBinder? {
        K9.a_2.a.f("onBind")
        super.onBind(intent)
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        serviceScope.cancel()
    }

    /**
     * Created when the service is constructed and cancelled in onDestroy.
     */
    val serviceScope = CoroutineScope(BitmapIconFactory.createJob() + Dispatchers.Default)
}
