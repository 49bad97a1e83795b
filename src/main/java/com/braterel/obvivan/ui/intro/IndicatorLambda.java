/*
 * Kotlin function object that repaints the intro's four page dots from a captured PageState;
 * invoke takes the FragmentIntroBinding as its receiver and returns Unit.
 */
package com.braterel.obvivan.ui.intro;

import kotlin.Unit;

import databinding.FragmentIntroBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IndicatorLambda extends Lambda implements Function1 {
    public final PageState $state;

    public IndicatorLambda(PageState pageState) {
        super(1);
        this.$state = pageState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        FragmentIntroBinding introBinding = (FragmentIntroBinding) obj;
        Intrinsics.checkNotNullParameter(introBinding, "$this$ui");
        // The cast is unconditional, so a PageState other than SelectedPage throws
        // ClassCastException here.
        PageState.SelectedPage selectedPage = (PageState.SelectedPage) this.$state;
        // the selected page's dot gets the active drawable, the others the inactive one
        introBinding.indicatorOne.setImageResource(selectedPage.index == 0 ? 2131231138 : 2131231137);
        // With index 2 only indicatorThree gets the first resource; an index outside 0 to 3, such
        // as 4, leaves all four dots on the second.
        introBinding.indicatorTwo.setImageResource(selectedPage.index == 1 ? 2131231138 : 2131231137);
        introBinding.indicatorThree.setImageResource(selectedPage.index == 2 ? 2131231138 : 2131231137);
        introBinding.indicatorFour.setImageResource(selectedPage.index == 3 ? 2131231138 : 2131231137);
        return Unit.INSTANCE;
    }
}
