package utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Opens the system's details screen of the app (where its permissions are turned on), or of the
 * given package.
 */
fun Fragment.openAppSettings(packageName: String?) {
    val target = packageName ?: requireContext().packageName
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", target, null)))
}
