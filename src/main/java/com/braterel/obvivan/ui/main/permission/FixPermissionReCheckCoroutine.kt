package com.braterel.obvivan.ui.main.permission

import app.analytics.NoOpPropertiesLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FixPermissionReCheckCoroutine(
    public val model: FixPermissionViewModel,
) {
    suspend operator fun invoke() {
        val a1 = model.permissionChecker.isGranted()
        val a2 = model.backgroundPermissionChecker.isGranted()
        // Both states are updated on every re-check, even when not everything is granted.
        model.activityTransitionState.value.value = PermissionResult.PermissionGranted(a1)
        model.locationState.value.value = PermissionResult.PermissionRequested(a2)
        // The analytics event, the action and persisting happen only when both checks pass.
        if (a1 && a2) {
            model.analyticsCore.sendEvent(
                "fix_permission_all_granted",
                NoOpPropertiesLambda,
            )
            model.events.value.value = FixPermissionAction.OpenSettingsAction
            // Persisting runs on the IO dispatcher to keep disk work off the caller's thread.
            withContext(Dispatchers.IO) {
                model.permissionRepository.persistPermissionState()
            }
        }
    }
}
