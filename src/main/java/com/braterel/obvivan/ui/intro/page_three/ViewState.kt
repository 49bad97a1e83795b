package com.braterel.obvivan.ui.intro.page_three

/**
 * Page three's state (the Kotlin form of PageThreeState): the step's image and its texts.
 */
sealed class ViewState {
    data class StepInfo(val stepNumber: Int, val title: String, val subtitle: String) : ViewState()
}
