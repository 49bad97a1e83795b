/*
 * Reports whether the running Android version is Oreo or later.
 */
package com.braterel.obvivan.ui.services.location_tracking

import android.os.Build

object OreoCheck : () -> Boolean {
    override fun invoke() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
