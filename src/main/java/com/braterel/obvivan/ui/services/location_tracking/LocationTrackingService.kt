/*
 * Runs a foreground Android service that requests high-accuracy fused location updates and feeds
 * each delivered location into the injected TripTracker, keeping the ongoing notification in step
 * with the trip. onCreate posts a first foreground notification, starts a new trip, subscribes to
 * the tracker's trip data and state events, and then registers the location callback. The
 * notification's Stop action restarts the service with a destroy_service extra, which
 * onStartCommand turns into stopTrip(false). A found state with a finished trip posts a separate
 * notification, and a state with serviceRunning false stops the service. onDestroy clears the
 * tracker, removes updates, drops the notification and cancels the coroutine scope.
 */
package com.braterel.obvivan.ui.services.location_tracking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import classification.CanClassifyTrip
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip
import app.format.FormatDistance
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import log.AppLogger
import com.braterel.obvivan.ui.notifications.ModuleBuilder as NotificationArgs
import app.files.FileSaverService
import observers.observeDirect
import observers.observeEvent
import app.service.LocationTrackingServiceBase
import app.service.TripNotificationActionsBuilder

class LocationTrackingService : LocationTrackingServiceBase() {
    /**
     * A lateinit field throws UninitializedPropertyAccessException if it is read before injection
     * has filled it.
     */
    @Inject
    lateinit var locationTracker: TripTracker

    @Inject
    lateinit var fileSaver: FileSaverService

    @Inject
    lateinit var formatter: FormatDistance

    @Inject
    lateinit var canClassifyTrip: CanClassifyTrip

    // The names the service's code reads its injected parts under.
    val currentTrip get() = locationTracker
    val notificationHelper get() = fileSaver
    val formatDistance get() = formatter

    /**
     * Shows the trip's progress in the foreground notification (456): its distance so far and a
     * Stop button that sends the service destroy_service.
     */
    private suspend fun updateTripInfo(trip: Trip) {
        // A distance of 0 or less gives the waiting text, and any positive distance gives the
        // formatted working text.
        val text = if (trip.distance > 0) {
            getString(R.string.notification_working_distance, formatDistance.format(trip.distance, true))
        } else {
            getString(R.string.notification_waiting_distance)
        }
        // Request code 3 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent
        // rather than creating new ones.
        val stopIntent = PendingIntent.getService(
            applicationContext,
            3,
            Intent(applicationContext, LocationTrackingService::class.java).putExtra("destroy_service", true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Calling startForeground again with the same id replaces the content of the existing
        // notification rather than adding a second one.
        startForeground(
            SERVICE_NOTIFICATION_ID,
            notificationHelper.build(
                NotificationArgs(
                    SERVICE_NOTIFICATION_ID,
                    getString(R.string.notification_channel_reminders_id),
                    getString(R.string.text_trip_detected),
                    text,
                    priority = -1,
                    ongoing = true,
                    silent = true,
                    lambdaSettings = {
                        it.addAction(R.drawable.ic_stop_record, getString(R.string.notification_btn_stop), stopIntent)
                    }
                )
            )
        )
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and Main runs tracker and
     * notification work on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Assigned in onCreate; onDestroy uses the same instance to unregister.
     */
    private lateinit var locationClient: FusedLocationProviderClient

    private lateinit var locationCallback: LocationCallback

    private suspend fun notifyTripFinished(trip: Trip) {
        // Its result decides which actions TripNotificationActionsBuilder puts on the
        // notification.
        val canClassify = canClassifyTrip()
        val channelId = getString(R.string.notification_channel_messages_id)
        val title = getString(R.string.text_trip_finished)
        val text = getString(R.string.trip_saved, formatDistance.format(trip.distance, true))

        // Uses id 7711, not 456, so that removing the foreground notification in onDestroy does
        // not take this one away.
        val notification = NotificationArgs(
            TRIP_NOTIFICATION_ID,
            channelId,
            title,
            text,
            priority = 1,
            lambdaSettings = TripNotificationActionsBuilder(canClassify, this, trip)
        )

        notificationHelper.show(
            notification
        )
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.log("onCreate")
        // This is posted before any other work so that the service enters the foreground at once;
        // a tap broadcasts to ServiceDestructor.
        startForeground(
            SERVICE_NOTIFICATION_ID,
            notificationHelper.build(
                NotificationArgs(
                    SERVICE_NOTIFICATION_ID,
                    getString(R.string.notification_channel_reminders_id),
                    getString(R.string.text_trip_detected),
                    getString(R.string.text_trip_detected_description),
                    priority = -1,
                    intentCreator = { context -> PendingIntent.getBroadcast(
                        context,
                        400,
                        Intent(context, ServiceDestructor::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    ) }
                )
            )
        )

        scope.launch {
            currentTrip.startNewTrip()
        }

        // Null values are ignored, and each non-null trip launches its own notification refresh.
        observeDirect(currentTrip.tripLiveData) {
            it?.let { trip ->
                scope.launch {
                    updateTripInfo(trip)
                }
            }
        }

        // States other than TripStateFound are ignored. The finished-trip notice is posted before
        // stopSelf within the same coroutine, so it is shown before the service stops.
        observeEvent(currentTrip.stateEvents) { state ->
            if (state is TripTracker.TripState.TripStateFound) {
                scope.launch {
                    if (state.tripFinished) {
                        state.trip?.let { trip -> notifyTripFinished(trip) }
                    }
                    if (!state.serviceRunning)
                        stopSelf()
                }
            }
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                AppLogger.log("New location received. Locations count : ${locationResult.locations.size}")
                scope.launch {
                    // A batch is handled in order inside one coroutine, so handleNewLocation calls
                    // for one result never overlap.
                    locationResult.locations.forEach {
                        currentTrip.handleNewLocation(it)
                    }
                }
            }
        }

        // The update interval is 10 s, with results no faster than every 5 s, delivered on the
        // main looper.
        locationClient.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                .setMinUpdateIntervalMillis(5000L)
                .build(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
        currentTrip.clear()
        locationClient.removeLocationUpdates(locationCallback)

        // REMOVE takes the notification away as the service leaves the foreground.
        stopForeground(STOP_FOREGROUND_REMOVE)

        // This runs last, so it drops any coroutines still pending, such as queued location
        // handling.
        scope.cancel()
    }

    override fun onBind(intent: Intent): IBinder? {
        AppLogger.log("onBind")
        super.onBind(intent)
        // Returning null leaves the service start-only, with no binding.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        AppLogger.log("onStartCommand")

        // A "destroy_service" extra stops the trip currently being tracked
        if (intent?.getBooleanExtra("destroy_service", false) == true) {
            scope.launch {
                currentTrip.stopTrip(false)
            }
        }

        // With START_STICKY the system may recreate the service with a null intent, which the ?.
        // check above handles.
        return START_STICKY
    }

    companion object {
        private const val SERVICE_NOTIFICATION_ID = 456

        private const val TRIP_NOTIFICATION_ID = 7711

        /**
         * OreoCheck is a () -> Boolean, so the SDK check runs only once, on the first read of
         * value.
         */
        val oreoCheck = lazy(OreoCheck)

        fun LocationTrackingService.contextOf(): Context = applicationContext
    }

}
