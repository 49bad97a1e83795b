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
        model.activityTransitionState.value.value = ViewState.PermissionGranted(a1)
        model.locationState.value.value = ViewState.PermissionRequested(a2)
        // The analytics event, the action and persisting happen only when both checks pass.
        if (a1 && a2) {
            model.analyticsCore.trackEvent(
                "fix_permission_all_granted",
                {},
            )
            model.events.value.value = Event.OpenSettingsAction
            // Persisting runs on the IO dispatcher to keep disk work off the caller's thread.
            withContext(Dispatchers.IO) {
                model.permissionRepository.persistPermissionState()
            }
        }
    }
}
