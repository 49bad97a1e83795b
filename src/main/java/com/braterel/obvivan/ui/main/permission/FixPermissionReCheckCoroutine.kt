/*
 * Re-checks both permissions for a FixPermissionViewModel, writes each result into the view
 * model's LiveData and, only when both are granted, tracks an event, asks for the settings action
 * and persists the permission state. It can be handed to a coroutine launch as a suspend lambda or
 * called directly.
 */
package com.braterel.obvivan.ui.main.permission

import app.analytics.NoOpPropertiesLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

internal class FixPermissionReCheckCoroutine(
    public val model: FixPermissionViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** The form the fragment builds it in, for the view model's launch; the continuation is not used. */
    constructor(model: FixPermissionViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(model)

    /** Runs the re-check as the coroutine launch starts. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val a1 = model.permissionChecker.isGranted()
        val a2 = model.backgroundPermissionChecker.isGranted()
        // Activity-transition result goes out as PermissionGranted, location as
        // PermissionRequested, both unconditionally.
        model.activityTransitionState.value.value = ViewState.PermissionGranted(a1)
        model.locationState.value.value = ViewState.PermissionRequested(a2)
        if (a1 && a2) {
            model.analyticsCore.trackEvent(
                "fix_permission_all_granted",
                {},
            )
            // The event is posted before persisting starts, so observers get it even if persisting
            // fails.
            model.events.value.value = Event.OpenSettingsAction
            withContext(Dispatchers.IO) {
                model.permissionRepository.persistPermissionState()
            }
        }
    }
}
