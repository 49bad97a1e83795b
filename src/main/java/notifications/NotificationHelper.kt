package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.braterel.obvivan.R
import log.AppLogger

/**
 * Builds the app's notifications and keeps their channel: the messages channel the reminders
 * and pushes post to.
 */
class NotificationHelper(val context: Context) {

    private val manager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Registers the messages channel (again is harmless: Android keeps the user's settings). */
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    context.getString(R.string.notification_channel_messages_id),
                    context.getString(R.string.notification_channel_messages_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /** False when the channel does not exist or the user has turned it off. */
    fun isChannelValid(channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val channel = manager.getNotificationChannel(channelId) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    fun build(data: NotificationData): Notification =
        NotificationCompat.Builder(context, data.channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(data.title)
            .setContentText(data.text)
            .setContentIntent(data.contentIntent)
            .setAutoCancel(true)
            .apply { data.action?.let { addAction(it) } }
            .build()

    /**
     * Posts [data] under its id, as RemindSubscriptionPushWorker posts its reminder: the channel
     * registered first, nothing shown while notifications are off or the channel is unusable.
     */
    fun notify(data: NotificationData) {
        createChannel()
        if (!manager.areNotificationsEnabled()) AppLogger.info("Notifications are disabled")
        else if (isChannelValid(data.channelId)) manager.notify(data.id, build(data))
    }
}
