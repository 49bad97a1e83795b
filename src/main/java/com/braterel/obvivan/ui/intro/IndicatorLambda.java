package com.braterel.obvivan.ui.intro;

import core.Unit;

import r5.IntroBinding;

import u7.Function1;

import v7.Intrinsics;
import v7.Lambda;

/**
 * Shows which page is selected on the four indicator dots.
 */
public final class IndicatorLambda extends Lambda implements Function1 {
    public final PageState $state;

    public IndicatorLambda(PageState pageState) {
        super(1);
        this.$state = pageState;
    }

    @Override // u7.Function1
    public final Object invoke(Object obj) {
        IntroBinding introBinding = (IntroBinding) obj;
        Intrinsics.f("$this$ui", introBinding);
        // Indexes 0 to 3 map to the four dots. Any other index leaves all four inactive.
        PageState.SelectedPage selectedPage = (PageState.SelectedPage) this.$state;
        // the selected page's dot gets the active drawable, the others the inactive one
        introBinding.indicatorOne.setImageResource(selectedPage.index == 0 ? 2131231138 : 2131231137);
        introBinding.indicatorTwo.setImageResource(selectedPage.index == 1 ? 2131231138 : 2131231137);
        introBinding.indicatorThree.setImageResource(selectedPage.index == 2 ? 2131231138 : 2131231137);
        introBinding.indicatorFour.setImageResource(selectedPage.index == 3 ? 2131231138 : 2131231137);
        return Unit.a;
    }
}
