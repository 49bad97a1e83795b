package com.braterel.obvivan.ui.main.settings.distance_unit

/**
 * What the user picked in the distance unit dialog.
 */
sealed class DialogIntent {
    object ToggleMiles : DialogIntent()
    object ToggleKilometers : DialogIntent()
}
