package com.braterel.obvivan.ui.main.settings.imports

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * The import screen's state (the Kotlin form of ImportState, under the names the view model and
 * ImportTripsFragment.updateUI use): each subtype updates one part of the screen.
 */
sealed class ViewState {
    /** A Lottie animation ([res]) or a still image ([drawable]); null leaves that part as it is. */
    data class AnimationState(@RawRes val res: Int? = null, @DrawableRes val drawable: Int? = null) : ViewState()

    data class Title(val text: String) : ViewState()

    data class Subtitle(val text: String) : ViewState()

    /** A button built from only a label is enabled. */
    data class ButtonState(val text: String, val enabled: Boolean = true) : ViewState()

    data class ContactVisibility(val value: Boolean) : ViewState()
}
