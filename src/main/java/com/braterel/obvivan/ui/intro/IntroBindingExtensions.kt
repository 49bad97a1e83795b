package com.braterel.obvivan.ui.intro

import databinding.FragmentIntroBinding

/** Shows which slide is selected on the four indicator dots, through IndicatorLambda. */
fun FragmentIntroBinding.indicator(index: Int) {
    IndicatorLambda(PageState.SelectedPage(index)).invoke(this)
}

/**
 * Moves the carousel to the step (the Kotlin form of ScrollToStepLambda), smoothly unless it wraps
 * back to the first slide.
 */
fun FragmentIntroBinding.scrollToStep(event: Event.StepChanged) {
    pager.setCurrentItem(event.step, event.byUser)
}
