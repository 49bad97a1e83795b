/*
 * Turns activity-transition broadcasts from Play services into trip decisions on the shared
 * TripTracker. Every event is logged, but only ENTER transitions act: entering STILL restarts
 * geofencing, and the first entered activity updates the tracker. With a trip already live, that
 * activity switches the status between DRIVE and non-drive or raises the stop divider, unless the
 * trip was started by Bluetooth. With no live trip, it starts one by TRANSITION and then starts
 * location tracking, or posts a notification asking for location permission. The injected fields
 * are read only after super.onReceive has run.
 */
package com.braterel.obvivan.ui.receivers

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.braterel.obvivan.R
import app.dispatch.GeofenceServiceStarter
import permissions.BackgroundPermissionChecker
import location.StartLocationTrackingService as Service
import com.braterel.obvivan.ui.notifications.ModuleBuilder
import app.files.FileSaverService as NotificationHelper
import com.braterel.obvivan.ui.receivers.base.ActivityReceiverBase
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import log.AppLogger
import javax.inject.Inject

class ActivityTransitionReceiver : ActivityReceiverBase() {

    @Inject
    lateinit var checkLocationPermission: BackgroundPermissionChecker

    @Inject
    lateinit var startLocationTrackingService: Service

    @Inject
    lateinit var startGeoFencingService: GeofenceServiceStarter

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var currentTrip: TripTracker

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Broadcasts without an activity-transition result fall through and do nothing.
        if (ActivityTransitionResult.hasResult(intent)) {


            val result = ActivityTransitionResult.extractResult(intent)

            if (result != null) {
                // Logs the whole batch as one message, one event per line, with a readable
                // activity name and the raw integer transition type.
                AppLogger.info(result.transitionEvents.joinToString("\n") { event ->
                    "Activity ${getActivityName(event.activityType)} transition ${event.transitionType}"
                })

                // EXIT transitions are logged above but never change any state.
                val newActivityEnterEvents = result.transitionEvents.filter { event ->
                    event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
                }

                if (newActivityEnterEvents.isNotEmpty()) {

                    // entering STILL restarts geofencing
                    val stillEvent = newActivityEnterEvents.find { event ->
                        event.activityType == DetectedActivity.STILL
                    }
                    // This runs before and apart from the trip logic below, so a STILL enter both
                    // restarts geofencing and can still feed the tracker.
                    if (stillEvent != null) {
                        startGeoFencingService.startGeoFencing(false)
                    }

                    // Only the first ENTER event decides the trip. For a batch of ENTER IN_VEHICLE
                    // then ENTER STILL, geofencing restarts because of STILL, but IN_VEHICLE is
                    // what the tracker sees.
                    val activityEvent = newActivityEnterEvents.first()
                    val activityType = activityEvent.activityType

                    // A non-null LiveData value is taken to mean a trip is in progress.
                    if (currentTrip.tripLiveData.value != null) {
                        val newStatus = TripTracker.statusFor(activityType)
                        AppLogger.debug("New transition ${getActivityName(activityType)}. Current mode ${currentTrip.status}. New mode is ${newStatus}. Start method ${currentTrip.startMethod}.")
                        // For Bluetooth-started trips the status and stop divider are left
                        // untouched here.
                        if (currentTrip.startMethod != TripTracker.TripStartMethod.BLUETOOTH) {
                            when (currentTrip.status) {
                                TripTracker.TrackerStatus.DRIVE -> {
                                    // From DRIVE, any non-drive status replaces it and resets the
                                    // divider to 1. Another DRIVE enter changes nothing.
                                    if (newStatus != TripTracker.TrackerStatus.DRIVE) {
                                        currentTrip.status = newStatus
                                        currentTrip.stopDivider = 1
                                        AppLogger.debug("Set new mode to ${newStatus}.")
                                    }

                                }
                                else -> {
                                    // From a non-drive status, a DRIVE enter switches back and
                                    // resets the divider to 1. Any other enter keeps the status
                                    // and adds one to the divider, so three non-drive enters in a
                                    // row take it from 1 to 4.
                                    if (newStatus == TripTracker.TrackerStatus.DRIVE) {
                                        currentTrip.status = newStatus
                                        currentTrip.stopDivider = 1
                                        AppLogger.debug("Set new mode to ${newStatus}.")
                                    } else {
                                        currentTrip.stopDivider = currentTrip.stopDivider + 1
                                        AppLogger.debug("New faster stop divider is ${currentTrip.stopDivider}")
                                    }
                                }
                            }
                        }
                    } else {
                        // No vehicle is passed because a transition cannot identify one. The start
                        // method is recorded as TRANSITION, so the status logic above applies to
                        // this trip.
                        val isStarted = currentTrip.startTrip(
                            activityType,
                            TripTracker.TripStartMethod.TRANSITION,
                            null
                        )
                        if (isStarted) {
                            // The trip is already started at this point, so without permission it
                            // stays live with no location tracking service started.
                            if (checkLocationPermission.isGranted()) {
                                startLocationTrackingService.start()
                                AppLogger.info("Start location tracking service")
                            } else {
                                //show notification
                                val notification = ModuleBuilder(
                                    8833,
                                    context.getString(R.string.notification_channel_reminders_id),
                                    context.getString(R.string.notification_grant_location_permission),
                                    null,
                                    null,
                                    -1,
                                    false,
                                    false,
                                    null,
                                    R.drawable.ic_app_icon_small,
                                    ContextCompat.getColor(context, R.color.yellow)
                                )

                                // The notification built above uses the reminders channel and the
                                // grant-location-permission text.
                                notificationHelper.show(notification)
                                AppLogger.info("Start driving, but No location permission - show notification")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the labels used only in log messages. Any other type, such as
     * DetectedActivity.UNKNOWN, becomes "Unknown activity".
     */
    private fun getActivityName(activityType: Int): String = when (activityType) {
        DetectedActivity.IN_VEHICLE -> "IN VEHICLE"
        DetectedActivity.ON_BICYCLE -> "ON BICYCLE"
        DetectedActivity.ON_FOOT -> "ON FOOT"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.TILTING -> "TILTING"
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.RUNNING -> "RUNNING"
        else -> "Unknown activity"
    }

}
