/*
 * Moves the intro pager to the step of a StepChanged event. It first sends intro_carousel_scrolled
 * through the fragment's analyticsCore, with a ReportStepLambda filling the properties. It then
 * takes the fragment's pageChangeCallback off the pager, changes the item, and adds the same
 * callback instance back.
 */
package com.braterel.obvivan.ui.intro;

import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsCore;

import kotlin.Unit;

import r5.IntroBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScrollToStepLambda extends Lambda implements Function1 {
    public final IntroEvent $event;
    public final IntroFragment $fragment;

    public ScrollToStepLambda(IntroFragment introFragment, IntroEvent introEvent) {
        super(1);
        this.$fragment = introFragment;
        this.$event = introEvent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        IntroBinding introBinding = (IntroBinding) obj;
        Intrinsics.checkNotNullParameter(introBinding, "$this$ui");
        AnalyticsCore analyticsCore = this.$fragment.analyticsCore;
        // analyticsCore is a late-initialised property, so reading it before it is set throws
        // UninitializedPropertyAccessException.
        if (analyticsCore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsCore");
            throw null;
        }
        analyticsCore.trackEvent("intro_carousel_scrolled", new ReportStepLambda(this.$event));
        // detach the page callback so the programmatic scroll is not reported as a user scroll
        introBinding.viewPager.n.a.remove(this.$fragment.pageChangeCallback);
        ViewPager2 viewPager2 = introBinding.viewPager;
        IntroEvent.StepChanged stepChanged = (IntroEvent.StepChanged) this.$event;
        int step = stepChanged.step;
        androidx.viewpager2.widget.c_2 scrollState = (androidx.viewpager2.widget.c_2) viewPager2.y.m_3;
        // This throws IllegalStateException before any item change when the scroll state's m field
        // is true.
        if (scrollState.m) {
            throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
        }
        // The event's step and byUser are passed through unchanged; for example, StepChanged(2,
        // false) leads to b(2, false).
        viewPager2.b(step, stepChanged.byUser);
        introBinding.viewPager.n.a.add(this.$fragment.pageChangeCallback);
        return Unit.INSTANCE;
    }
}
