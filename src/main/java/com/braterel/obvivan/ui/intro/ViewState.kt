package com.braterel.obvivan.ui.intro

/**
 * State for the intro pager (the Kotlin form of PageState). SelectedPage.index is the 0-based page
 * being shown.
 */
sealed class ViewState {
    data class SelectedPage(val index: Int) : ViewState()
}
