/*
 * Handles a classification action tapped on a finished-trip notification. It maps the integer
 * extra to a Classification, saves it for the trip id in a background coroutine, and cancels the
 * notification.
 */
package com.braterel.obvivan.ui.receivers

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.braterel.obvivan.data.entities.Classification
import app.ui.actions.FinishedTripActions
import com.braterel.obvivan.ui.receivers.base.FinishedTripReceiverBase
import log.AppLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinishedTripActionsReceiver : FinishedTripReceiverBase() {

    @Inject
    lateinit var tripRepository: FinishedTripActions

    /**
     * Alias for the repository. Calling it as a function relies on FinishedTripActions providing
     * an invoke operator.
     */
    private val setClassificationForTrip get() = tripRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // A missing extra defaults to -1, and any value other than 1 or 2 maps to Unclassified. So
        // an intent with a trip id but no action still writes Unclassified.
        val typeInt = intent.getIntExtra("action_classification", -1)
        val type: Classification =
            when(typeInt) {
                1 -> Classification.Business
                2 -> Classification.Personal
                else -> Classification.Unclassified
            }
        val tripId = intent.getStringExtra("trip_id")
        // Without a trip id nothing is saved, but the notification below is still cancelled.
        if (tripId != null) {
            val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            // The launch returns at once, so the write may still be running after onReceive
            // returns.
            coroutineScope.launch {
                AppLogger.info("Set classification ${type.name} for finished trip $tripId")
                withContext(Dispatchers.IO) {
                    setClassificationForTrip(tripId, type)
                }
            }
        }
        val notifyManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every broadcast. It only dismisses the notification if 7711 is the id it was
        // posted with.
        notifyManager.cancel(7711)

    }

}
