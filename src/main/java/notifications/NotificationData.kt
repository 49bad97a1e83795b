package notifications

import android.app.PendingIntent

/** One notification to show: its id, channel, texts and what a tap opens. */
data class NotificationData(
    val id: Int,
    val channelId: String,
    val title: String,
    val text: String,
    val contentIntent: PendingIntent?,
)
