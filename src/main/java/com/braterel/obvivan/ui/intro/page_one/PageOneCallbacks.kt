package com.braterel.obvivan.ui.intro.page_one

import android.animation.ObjectAnimator
import android.content.Context
import databinding.IntroPageOneBinding
import databinding.PageOneBinding

/**
 * SwipeCallback under the parameter names the fragment passes: the left-to-right pair and the
 * right-to-left pair of arrow animators.
 */
fun SwipeCallback(
    fragment: IntroPageOneFragment,
    leftToRightAnimator: ObjectAnimator,
    leftToRightOvalAnimator: ObjectAnimator,
    binding: IntroPageOneBinding,
    rightToLeftAnimator: ObjectAnimator,
    rightToLeftOvalAnimator: ObjectAnimator,
    context: Context,
): SwipeCallback = SwipeCallback(
    fragment, leftToRightAnimator, leftToRightOvalAnimator, binding as PageOneBinding,
    rightToLeftAnimator, rightToLeftOvalAnimator, context
)

/** SlideAnimationLambda under the parameter names the fragment passes. */
fun SlideAnimationLambda(
    leftToRightAnimator: ObjectAnimator,
    leftToRightOvalAnimator: ObjectAnimator,
    binding: IntroPageOneBinding,
    rightToLeftAnimator: ObjectAnimator,
    rightToLeftOvalAnimator: ObjectAnimator,
    fragment: IntroPageOneFragment,
): SlideAnimationLambda = SlideAnimationLambda(
    leftToRightAnimator, leftToRightOvalAnimator, binding as PageOneBinding,
    rightToLeftAnimator, rightToLeftOvalAnimator, fragment
)
