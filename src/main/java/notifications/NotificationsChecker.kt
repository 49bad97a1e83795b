package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Reads whether the user lets the app post notifications.
 */
class NotificationsChecker(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
