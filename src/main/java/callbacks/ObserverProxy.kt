package callbacks

import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The result of a location settings check started from [fragment]: when the settings fall short
 * and Play services can fix them, its dialog is shown (turning location on); the home tab's
 * PROVIDERS_CHANGED receiver re-checks once the user has answered.
 */
class ObserverProxy(private val fragment: Fragment) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        val error = task.exception as? ResolvableApiException ?: return
        fragment.startIntentSenderForResult(error.resolution.intentSender, REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null)
    }

    companion object {
        const val REQUEST_CHECK_SETTINGS = 2426
    }
}
