package com.braterel.obvivan.ui.intro

import com.braterel.obvivan.R
import databinding.FragmentIntroBinding

/**
 * Shows which slide is selected on the four indicator dots (the Kotlin form of IndicatorLambda).
 */
fun FragmentIntroBinding.indicator(index: Int) {
    indicatorOne.setImageResource(if (index == 0) R.drawable.intro_indicator_active else R.drawable.intro_indicator_inactive)
    indicatorTwo.setImageResource(if (index == 1) R.drawable.intro_indicator_active else R.drawable.intro_indicator_inactive)
    indicatorThree.setImageResource(if (index == 2) R.drawable.intro_indicator_active else R.drawable.intro_indicator_inactive)
    indicatorFour.setImageResource(if (index == 3) R.drawable.intro_indicator_active else R.drawable.intro_indicator_inactive)
}

/**
 * Moves the carousel to the step (the Kotlin form of ScrollToStepLambda), smoothly unless it wraps
 * back to the first slide.
 */
fun FragmentIntroBinding.scrollToStep(event: Event.StepChanged) {
    pager.setCurrentItem(event.step, event.byUser)
}
