package com.braterel.obvivan.ui.intro.purpose_screen

/**
 * States of the purpose picker (the Kotlin form of IntroPurposeState).
 */
sealed class ViewState {
    /** Whether anything is chosen, which enables Continue. */
    data class LoadingState(val loading: Boolean) : ViewState()

    data class PurposesLoadedState(val purposes: List<Purpose>) : ViewState()
}
