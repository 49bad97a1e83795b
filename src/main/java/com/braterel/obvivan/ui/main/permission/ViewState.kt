package com.braterel.obvivan.ui.main.permission

/**
 * Permission rows' states (the Kotlin form of PermissionResult): whether activity recognition is
 * granted, and whether the location permissions are.
 */
sealed class ViewState {
    data class PermissionGranted(val granted: Boolean) : ViewState()

    data class PermissionRequested(val requested: Boolean) : ViewState()
}
