/*
 * Rebuilds the tracking service's foreground notification from the trip's current state and posts
 * it again through startForeground. The body text shows the formatted distance once it is positive
 * and a fixed string otherwise. A stop action is attached whose pending intent sends the service
 * an Intent with destroy_service set to true. That pending intent comes from PendingIntentHelper
 * or PendingIntent.getService, depending on the usesPendingIntentHelper flag.
 */
package app.service

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService
import helpers.PendingIntentHelper
import notification.NotificationData

suspend fun UpdateNotificationLambda(service: LocationTrackingService, currentTrip: Trip) {
    // Uses the same id, 456, as notificationId below; calling startForeground with an id that is
    // already shown updates that notification in place.
    service.startForeground(
        456,
        service.notificationHelper.build(
            data = NotificationData(
                notificationId = 456,
                // reminders notification channel id
                smallText = service.getString(2132017347),
                contentTitle = service.getString(R.string.text_trip_detected),
                contentText = when (currentTrip.distance > 0.0) {
                    // Only a distance strictly above 0.0 takes this branch, with the value forced
                    // to miles; 0.0, negatives and NaN all fall to the fixed string below.
                    true -> service.getString(
                        R.string.notification_working_distance,
                        service.formatDistance.format(currentTrip.distance, forceMiles = true)
                    )

                    // text shown while no distance has been recorded yet
                    false -> service.getString(2132017670)
                },
                actionsBuilder = {
                    mActions.add(
                        NotificationCompat.Action(
                            R.drawable.ic_stop_record,
                            service.getString(R.string.notification_btn_stop),
                            when (LocationTrackingService.usesPendingIntentHelper.value) {
                                // Both branches build the same Intent for LocationTrackingService
                                // with destroy_service set to true; only the way the PendingIntent
                                // is created differs, chosen by the flag's current value.
                                true -> PendingIntentHelper.createServicePendingIntent(
                                    service.applicationContext,
                                    Intent(LocationTrackingService.contextOf(service), LocationTrackingService::class.java)
                                        .apply { putExtra("destroy_service", true) }
                                )

                                // Request code 3 with FLAG_UPDATE_CURRENT makes each update reuse
                                // and refresh one PendingIntent, while FLAG_IMMUTABLE keeps the
                                // Intent's extras from being altered by whoever fires it.
                                false -> PendingIntent.getService(
                                    service.applicationContext,
                                    3,
                                    Intent(LocationTrackingService.contextOf(service), LocationTrackingService::class.java)
                                        .apply { putExtra("destroy_service", true) },
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            }
                        )
                    )
                }
            )
        )
    )
}
