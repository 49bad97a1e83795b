package com.braterel.obvivan.ui.services.location_tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * A tap on the recording notification: tells the tracking service to stop the trip (its
 * destroy_service extra).
 */
class ServiceDestructor : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(
            context,
            Intent(context, LocationTrackingService::class.java).putExtra("destroy_service", true)
        )
    }
}
