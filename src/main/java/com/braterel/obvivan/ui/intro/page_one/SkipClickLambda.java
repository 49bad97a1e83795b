package com.braterel.obvivan.ui.intro.page_one;

import android.view.View;

import common.EventLiveData;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

/**
 * Click handler for skip.
 */
public final class SkipClickLambda extends k_2 implements l_2 {
    public final IntroPageOneFragment fragment;

    @Override
    public final Object k(Object view) {
        j_2.f("it", (View) view);
        ((EventLiveData) this.fragment.getViewModel().buttonStateLiveData.getValue()).h(PageOneAction.Loading.INSTANCE);
        return r_2.a;
    }

    public SkipClickLambda(IntroPageOneFragment introPageOneFragment) {
        super(1);
        this.fragment = introPageOneFragment;
    }
}
