/*
 * Follows the horizontal drag offset of a swiped row. An offset of exactly zero restarts the five
 * intro animations. Any other offset cancels them and shifts one pair of labels by the same
 * amount: the left pair for positive offsets, the right pair for negative ones. The animators and
 * binding are captured at construction, but the label views are looked up on the fragment's
 * current binding at each call.
 */
package com.braterel.obvivan.ui.intro.page_one;

import android.animation.ObjectAnimator;
import android.view.View;

import databinding.PageOneBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class SlideAnimationLambda extends Lambda implements Function2 {
    public final ObjectAnimator titleAnimator;
    public final ObjectAnimator subtitleAnimator;
    public final PageOneBinding binding;
    public final ObjectAnimator leftImageAnimator;
    public final ObjectAnimator rightImageAnimator;
    public final IntroPageOneFragment fragment;

    public SlideAnimationLambda(ObjectAnimator titleAnimator, ObjectAnimator subtitleAnimator, PageOneBinding binding, ObjectAnimator leftImageAnimator, ObjectAnimator rightImageAnimator, IntroPageOneFragment fragment) {
        super(2);
        this.titleAnimator = titleAnimator;
        this.subtitleAnimator = subtitleAnimator;
        this.binding = binding;
        this.leftImageAnimator = leftImageAnimator;
        this.rightImageAnimator = rightImageAnimator;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Horizontal drag offset in pixels, as forwarded by SwipeCallback.onSwipe.
        float floatValue = ((Number) first).floatValue();
        ((Number) second).floatValue();
        ObjectAnimator rightImageAnimator = this.rightImageAnimator;
        ObjectAnimator leftImageAnimator = this.leftImageAnimator;
        PageOneBinding binding = this.binding;
        ObjectAnimator subtitleAnimator = this.subtitleAnimator;
        ObjectAnimator titleAnimator = this.titleAnimator;
        // Zero arrives when the row is let go, because SwipeCallback sends 0 whenever the drag is
        // not active; so releasing the row resumes the animations.
        if (floatValue == 0.0f) {
            titleAnimator.start();
            subtitleAnimator.start();
            binding.animationHelper.playAnimation();
            leftImageAnimator.start();
            rightImageAnimator.start();
        } else if (floatValue > 0.0f) {
            titleAnimator.cancel();
            subtitleAnimator.cancel();
            binding.animationHelper.cancelAnimation();
            leftImageAnimator.cancel();
            rightImageAnimator.cancel();
            // The binding is read from the fragment again, not taken from the captured field, and
            // may be null; in that case this view's translation is skipped.
            PageOneBinding titleBinding = (PageOneBinding) this.fragment.getBinding();
            View subtitleView = null;
            View titleView = titleBinding != null ? titleBinding.leftTitleView : null;
            if (titleView != null) {
                titleView.setTranslationX(floatValue);
            }
            PageOneBinding subtitleBinding = (PageOneBinding) this.fragment.getBinding();
            if (subtitleBinding != null) {
                subtitleView = subtitleBinding.leftSubtitleView;
            }
            if (subtitleView != null) {
                subtitleView.setTranslationX(floatValue);
            }
        } else {
            titleAnimator.cancel();
            subtitleAnimator.cancel();
            binding.animationHelper.cancelAnimation();
            leftImageAnimator.cancel();
            rightImageAnimator.cancel();
            PageOneBinding titleBinding = (PageOneBinding) this.fragment.getBinding();
            View subtitleView = null;
            View titleView = titleBinding != null ? titleBinding.rightTitleView : null;
            if (titleView != null) {
                titleView.setTranslationX(floatValue);
            }
            PageOneBinding subtitleBinding = (PageOneBinding) this.fragment.getBinding();
            if (subtitleBinding != null) {
                subtitleView = subtitleBinding.rightSubtitleView;
            }
            if (subtitleView != null) {
                subtitleView.setTranslationX(floatValue);
            }
        }
        return Unit.INSTANCE;
    }
}
