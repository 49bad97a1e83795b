package app.flow

import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker

/**
 * The two permissions trip recording needs, read together (home screen banner, permission
 * refresh).
 */
class CombinedFlowSource(
    val backgroundPermission: BackgroundPermissionChecker,
    val activityPermission: ActivityTransitionPermission,
)
