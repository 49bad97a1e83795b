/*
 * Restarts geofencing when the device leaves a geofence, or when a custom fake-exit action is
 * broadcast. Real events are parsed with GeofencingEvent. Events that carry an error code are
 * logged and dropped, and only EXIT transitions trigger the restart.
 */
package com.braterel.obvivan.ui.receivers

import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import app.dispatch.GeofenceServiceStarter
import com.braterel.obvivan.ui.receivers.base.GeofenceReceiverBase
import log.AppLogger
import javax.inject.Inject

class GeofenceBroadcastReceiver : GeofenceReceiverBase() {

    @Inject
    lateinit var startGeoFencingService: GeofenceServiceStarter

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        super.onReceive(context, intent)

        // This action skips event parsing and error checks and is handled exactly like a real
        // exit.
        if (intent.action == "com.braterel.obvivan.FAKE_GEOFENCE") {
            AppLogger.debug("Fake Geofonce exit trigered!")
            startGeoFencingService.startGeoFencing(true)
            return
        }

        val geofenceEvent = GeofencingEvent.fromIntent(intent)

        // Intents that hold no geofencing event are ignored.
        if (geofenceEvent == null) {
            return
        }

        // -1 is treated as no error. Any other code is logged by name and stops processing, so
        // geofencing is not restarted. Four codes are named here, and the rest come from
        // getStatusCodeString.
        if (geofenceEvent.errorCode != -1) {
            val errorMessage = when (geofenceEvent.errorCode) {
                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "GEOFENCE_NOT_AVAILABLE"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "GEOFENCE_TOO_MANY_GEOFENCES"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
                GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
                else -> GeofenceStatusCodes.getStatusCodeString(geofenceEvent.errorCode)
            }
            AppLogger.error(errorMessage)
            return
        }

        // ENTER and DWELL transitions reach this point but do nothing.
        if (geofenceEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            AppLogger.debug("Geofonce exit trigered!")
            // Passes true, whereas ActivityTransitionReceiver passes false when it restarts
            // geofencing on STILL.
            startGeoFencingService.startGeoFencing(true)
        }

    }

}
