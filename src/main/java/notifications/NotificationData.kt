package notifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat

/** One notification to show: its id, channel, texts, what a tap opens and its button, if any. */
data class NotificationData(
    val id: Int,
    val channelId: String,
    val title: String,
    val text: String,
    val contentIntent: PendingIntent?,
    val action: NotificationCompat.Action? = null,
)
