package com.braterel.obvivan.ui.main.permission

import androidx.fragment.app.Fragment

/**
 * Asks the system for the permissions; the answer comes back to onRequestPermissionsResult with
 * the request code.
 */
fun Fragment.requestPermissionsFor(requestCode: Int, permissions: Array<String>) =
    requestPermissions(permissions, requestCode)
