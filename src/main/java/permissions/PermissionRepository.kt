package permissions

import android.content.Context
import app.flow.CombinedFlowSource
import app.repositories.CurrencyFormatter
import domain.usecases.account.SendUserProperties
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

    /** Whether activity transitions can be received, the permission automatic recording needs. */
    operator fun invoke(): Boolean = permissionsState.activityPermission.isGranted()

    /** Reports the current permission states (with the other user properties) to analytics. */
    suspend fun persistPermissionState() {
        sendUserProperties()
    }

    suspend fun refreshPermissions() = persistPermissionState()
}
