package com.braterel.obvivan.ui.intro.page_two;

import P8.C_2;

import core.m_2;
import core.r_2;

import n7.e_2;
import n7.h_2;

import u7.p_2;

@e_2(c = "com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel$finishStep$1", f = "IntroPageTwoViewModel.kt", l = {}, m = "invokeSuspend")
public final class FinishStepCoroutine extends h_2 implements p_2 {
    public final IntroPageTwoViewModel model;

    public FinishStepCoroutine(IntroPageTwoViewModel introPageTwoViewModel, l7.d_2<? super FinishStepCoroutine> continuation) {
        super(2, (l7.d_2) continuation);
        this.model = introPageTwoViewModel;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        return ((FinishStepCoroutine) o((C_2) scope, (l7.d_2) completion)).t(r_2.a);
    }

    @Override
    public final l7.d_2<r_2> o(Object value, l7.d_2<?> continuation) {
        // Each run gets a fresh instance bound to the same view model.
        return (l7.d_2<r_2>) (l7.d_2) new FinishStepCoroutine(this.model, (l7.d_2) continuation);
    }

    @Override
    public final Object t(Object result) {
        m7.a_2 suspended = m7.a_2.COROUTINE_SUSPENDED;
        m_2.b(result);
        // Finishing this step reaches the view as SkipEvent, not NextEvent.
        this.model.getEvents().h(PageTwoEvent.SkipEvent.INSTANCE);
        return r_2.a;
    }
}
