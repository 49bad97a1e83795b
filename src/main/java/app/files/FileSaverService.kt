/*
 * Every build() calls createChannel() first, so show() and buildNotification() need no setup, and
 * the channel exists before anything is posted on it; show() posts under args.id.
 * buildNotification() and showNotification() are aliases for build() and show(). isChannelValid()
 * reports whether a channel can still show notifications.
 */
package app.files

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.notifications.ModuleBuilder

/**
 * The app's notification helper (the components build it under this name): makes the two
 * channels, builds a notification from its ModuleBuilder and posts it.
 */
class FileSaverService(val context: Context) {
    /**
     * Looked up again on each access rather than stored.
     */
    private val manager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createChannel() {
        // Channels exist only from Android 8.0 (API 26); below that this does nothing. Creating an
        // existing channel again keeps the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(
                context.getString(R.string.notification_channel_messages_id),
                context.getString(R.string.notification_channel_messages_name),
                NotificationManager.IMPORTANCE_HIGH
            ))
            manager.createNotificationChannel(NotificationChannel(
                context.getString(R.string.notification_channel_reminders_id),
                context.getString(R.string.notification_channel_reminders_name),
                NotificationManager.IMPORTANCE_LOW
            ))
        }
    }

    /**
     * Always true below API 26; otherwise false when the channel is missing or the user turned it
     * off (importance NONE).
     */
    fun isChannelValid(channelId: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            manager.getNotificationChannel(channelId)?.let { it.importance != NotificationManager.IMPORTANCE_NONE } == true

    fun build(args: ModuleBuilder): Notification {
        createChannel()
        val builder = NotificationCompat.Builder(context, args.channelId)
            .setSmallIcon(args.smallIcon)
            .setContentTitle(args.title)
            .setContentText(args.message)
            .setPriority(args.priority)
            .setOngoing(args.ongoing)
            .setSilent(args.silent)
            .setAutoCancel(!args.ongoing)
            .setContentIntent(args.pendingIntent ?: args.intentCreator?.invoke(context))
        // A title color also colorizes the notification.
        args.titleColor?.let { builder.setColor(it).setColorized(true) }
        // Runs after every other setting, so it can override any of them.
        args.lambdaSettings?.invoke(builder)
        return builder.build()
    }

    fun buildNotification(args: ModuleBuilder): Notification = build(args)

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    fun show(args: ModuleBuilder) = manager.notify(args.id, build(args))

    fun showNotification(args: ModuleBuilder) = show(args)
}
