package checks

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether one runtime permission is granted to the app.
 */
class BackgroundPermissionChecker(private val context: Context, private val permission: String) {
    fun isGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
