package location

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the foreground trip-recording service (LocationTrackingService). The service's own work
 * is trip recording's; this only asks Android to start it.
 */
class StartLocationTrackingService(private val context: Context) {

    fun start() {
        val intent = Intent().setClassName(context, SERVICE_CLASS)
        ContextCompat.startForegroundService(context, intent)
    }

    operator fun invoke() = start()

    private companion object {
        const val SERVICE_CLASS = "com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService"
    }
}
