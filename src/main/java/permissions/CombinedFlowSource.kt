package permissions

import checks.BackgroundPermissionChecker

/**
 * The two permissions trip recording needs: background location and activity recognition.
 */
class CombinedFlowSource(
    val backgroundPermission: BackgroundPermissionChecker,
    val activityPermission: BackgroundPermissionChecker,
)
