package com.braterel.obvivan.ui.intro.page_one

import com.braterel.obvivan.ui.base.BaseFragment

/** The page's states as the fragment names them. */
typealias ViewState = PageOneState

/** The state in the form PageOneUiLambda applies to the page's views (IntroStep). */
fun PageOneState.toIntroStep(): IntroStep = when (this) {
    is PageOneState.ItemsState -> IntroStep.ItemsState(items)
    is PageOneState.FlagsState -> IntroStep.FlagsState(firstFlag, secondFlag)
    is PageOneState.NullableIdsState -> IntroStep.NullableIdsState(firstId, secondId)
    is PageOneState.SingleIntState -> IntroStep.SingleIntState(value)
}

/** Logs the screen view under the page's name. */
fun BaseFragment.trackScreen(screenName: String) = logScreenView(screenName)
