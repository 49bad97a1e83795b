package permissions

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.braterel.obvivan.ui.receivers.ActivityTransitionReceiver
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import app.flow.CombinedFlowSource
import app.repositories.CurrencyFormatter
import domain.usecases.account.SendUserProperties
import log.AppLogger
import preferences.AppPreferences

/**
 * Keeps the recorded permission state current: after a permission may have changed (start, the
 * fix-permission screen, a package reload) the states are read again and reported.
 */
class PermissionRepository(
    val permissionsState: CombinedFlowSource,
    private val currencyFormatter: CurrencyFormatter,
    private val appPreferences: AppPreferences,
    private val sendUserProperties: SendUserProperties,
    private val context: Context,
) {

    /**
     * Whether activity transitions can be received, the permission automatic recording needs. When
     * they can, Play services is asked for them: each entry into a vehicle, onto a bicycle, on
     * foot or still reaches ActivityTransitionReceiver, which starts and stops trips.
     */
    operator fun invoke(): Boolean {
        val granted = permissionsState.activityPermission.isGranted()
        if (granted) requestActivityTransitions()
        return granted
    }

    @SuppressLint("MissingPermission")
    private fun requestActivityTransitions() {
        val transitions = listOf(
            DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE, DetectedActivity.ON_FOOT,
            DetectedActivity.WALKING, DetectedActivity.RUNNING, DetectedActivity.STILL
        ).map {
            ActivityTransition.Builder().setActivityType(it)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build()
        }
        ActivityRecognition.getClient(context)
            .requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), transitionsPendingIntent(context))
            .addOnFailureListener { AppLogger.error(it) }
    }

    /** Reports the current permission states (with the other user properties) to analytics. */
    suspend fun persistPermissionState() {
        // The states may have changed (start, the permission screens): transitions are asked for
        // once the permission is there.
        invoke()
        sendUserProperties()
    }

    suspend fun refreshPermissions() = persistPermissionState()

    companion object {
        private const val TRANSITIONS_REQUEST_CODE = 11

        /** The one PendingIntent Play services fills with each ActivityTransitionResult (mutable). */
        fun transitionsPendingIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
            context, TRANSITIONS_REQUEST_CODE, Intent(context, ActivityTransitionReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        )
    }
}
