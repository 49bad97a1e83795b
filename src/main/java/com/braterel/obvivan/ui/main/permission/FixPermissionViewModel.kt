/*
 * Holds the fix-permission screen's state: LiveData for the activity-transition and location
 * permissions, an event stream for dialogs and navigation, and analytics. On creation it checks
 * both permissions and reports them as "fix_permission_shown". reCheckPerms hands itself to
 * FixPermissionReCheckCoroutine, which writes into the same two LiveData. The rationale and
 * settings requests map a manifest permission to a string resource and emit a dialog event
 * carrying the resolved text and the permission.
 */
package com.braterel.obvivan.ui.main.permission

import app.analytics.AnalyticsCore
import android.Manifest
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.R
import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker
import permissions.PermissionRepository

class FixPermissionViewModel(
    context: Context,
    val analyticsCore: AnalyticsCore,
    val permissionChecker: ActivityTransitionPermission,
    val backgroundPermissionChecker: BackgroundPermissionChecker,
    val permissionRepository: PermissionRepository,
) : BaseViewModel() {

    /**
     * The context is only read when a dialog text is resolved through getString.
     */
    val contextHolder = lazy { context }
    val events = lazy { EventLiveData<Event>() }

    val activityTransitionState = lazy { MutableLiveData<ViewState>() }
    val locationState = lazy { MutableLiveData<ViewState>() }
    /**
     * Reading .value here creates both LiveData at construction; the order is activity transition,
     * then location.
     */
    val permissionStates = listOf(activityTransitionState.value, locationState.value)

    init {
        launch {
            val a1 = permissionChecker.isGranted()
            val a2 = backgroundPermissionChecker.isGranted()
            // Both booleans go into the event's properties, so the shown state is recorded before
            // any re-check.
            analyticsCore.trackEvent("fix_permission_shown") {
                it.put("activity_transition", a1)
                it.put("location", a2)
            }
        }
    }

    fun reCheckPerms() {
        // The re-check's results replace whatever both state LiveData held.
        launch { FixPermissionReCheckCoroutine(this@FixPermissionViewModel).invoke() }
    }

    fun showPermissionRationale(permission: String) {
        // Only these three permissions are handled; any other string, for example
        // ACCESS_COARSE_LOCATION, throws RuntimeException before any event is emitted.
        @StringRes val name: Int = when (permission) {
            Manifest.permission.ACTIVITY_RECOGNITION -> R.string.fix_permission_activity_rationale_message

            Manifest.permission.ACCESS_FINE_LOCATION -> R.string.fix_permission_location_rationale_message

            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> R.string.fix_permission_background_rationale_message

            else -> throw RuntimeException("Unsupported permission")
        }
        events.value.value = Event.ShowTitledMessageAction(contextHolder.value.getString(name), permission)
    }

    fun showPermissionSettings(permission: String) {
        @StringRes val name: Int = when (permission) {
            Manifest.permission.ACTIVITY_RECOGNITION -> R.string.fix_permission_activity_settings_message

            Manifest.permission.ACCESS_FINE_LOCATION -> R.string.fix_permission_location_settings_message

            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> R.string.fix_permission_background_settings_message

            else -> throw RuntimeException("Unsupported permission")
        }
        // Unlike the rationale, the settings variant emits ShowTitleAction.
        this.events.value.value = Event.ShowTitleAction(contextHolder.value.getString(name), permission)
    }

    /** The rationale dialog, under the name the fragment calls it by. */
    fun showRationale(permission: String) = showPermissionRationale(permission)

    /** The app-settings dialog, under the name the fragment calls it by. */
    fun showPermissionDenied(permission: String) = showPermissionSettings(permission)
}
