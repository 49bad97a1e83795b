package com.braterel.obvivan.ui.intro.page_one

/**
 * States intro page one emits (the Kotlin form of IntroStep).
 */
sealed class PageOneState {
    data class ItemsState(val items: List<IntroPageOneAdapter.TripItem>) : PageOneState()

    /** The footer: shown while nothing is classified, and the business mark once one is. */
    data class FlagsState(val firstFlag: Boolean, val secondFlag: Boolean) : PageOneState()

    /** The header's text and image; both null once a trip went personal. */
    data class NullableIdsState(val firstId: Int?, val secondId: Int?) : PageOneState()

    data class SingleIntState(val value: Int) : PageOneState()
}
