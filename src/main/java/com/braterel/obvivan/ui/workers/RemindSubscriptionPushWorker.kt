/*
 * Checks the locally stored subscription on the IO dispatcher and branches on it. With none, it
 * only logs and sends a "notification_sent" analytics event carrying NoSubscriptionEvent's
 * properties. With one, it builds notification 55 that opens MainActivity with a dedicated action
 * and posts it only if the notification manager exists, notifications are enabled and, on Android
 * O and later, the channel is valid. It then sends the same event with SubscriptionSentEvent's
 * properties. Success is returned on every path.
 */
package com.braterel.obvivan.ui.workers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.analytics.AnalyticsCore
import app.analytics.sendEvent
import log.AppLogger
import notifications.NotificationData
import notifications.NotificationHelper
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.GoogleSubscription
import premium.PremiumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemindSubscriptionPushWorker(
    private val ctx: Context,
    params: WorkerParameters,
    private val analyticsCore: AnalyticsCore,
    private val getLocalSubscription: PremiumRepository,
    private val notificationHelper: NotificationHelper
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        AppLogger.debug("Check subscription for notify user remind")

        // The repository read runs off the main thread; null means no subscription is stored
        // locally.
        val subscr: GoogleSubscription? = withContext(Dispatchers.IO) {
            getLocalSubscription.getLocalSubscription()
        }

        if (subscr == null) {
            AppLogger.debug("No active subscription. Skip")
            analyticsCore.sendEvent("notification_sent", NoSubscriptionEvent)
        } else {
            val channelId = ctx.getString(R.string.notification_channel_messages_id)
            val title = ctx.getString(R.string.app_name)
            val message = ctx.getString(2132017612)

            val intent = Intent(ctx, MainActivity::class.java).apply {
                // The action string marks this launch intent so it differs from other MainActivity
                // intents.
                action = "RemindSubscriptionPushWorker.REMIND_SUBSCRIPTION_PUSH_ACTION"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // Request code 10 with FLAG_UPDATE_CURRENT makes repeated runs reuse the same
            // PendingIntent and refresh its extras rather than add a new one.
            val pendingIntent = PendingIntent.getActivity(
                ctx,
                10,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val toNotify = NotificationData(55, channelId, title, message, pendingIntent)

            val notificationManager =
                notificationHelper.context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            if (notificationManager != null) {
                notificationHelper.createChannel()

                if (!notificationManager.areNotificationsEnabled()) {
                    AppLogger.info("Notifications are disabled")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !notificationHelper.isChannelValid(
                        channelId
                    )
                ) {
                    // the channel is not usable, so nothing is shown
                } else {
                    // Posting with id 55 replaces any earlier notification from this worker that
                    // is still shown.
                    notificationManager.notify(
                        55,
                        notificationHelper.build(toNotify)
                    )
                }
            }

            AppLogger.debug("Notification sent")

            // This event is sent whenever a subscription exists, whichever of the branches above
            // ran.
            analyticsCore.sendEvent("notification_sent", SubscriptionSentEvent)
        }

        return Result.success()
    }
}
