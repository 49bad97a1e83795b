/*
 * One-argument click handler bound to its fragment: each call sets the fragment view model's
 * button state to PageOneAction.Loading and returns Unit.
 */
package com.braterel.obvivan.ui.intro.page_one;

import android.view.View;

import base.EventLiveData;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SkipClickLambda extends Lambda implements Function1 {
    public final IntroPageOneFragment fragment;

    @Override
    public final Object invoke(Object view) {
        // A null view is rejected with an exception before any state changes.
        Intrinsics.checkNotNullParameter((View) view, "it");
        ((EventLiveData) this.fragment.getViewModel().getButtonStateLiveData()).setValue(PageOneAction.Loading.INSTANCE);
        return Unit.INSTANCE;
    }

    public SkipClickLambda(IntroPageOneFragment introPageOneFragment) {
        super(1);
        this.fragment = introPageOneFragment;
    }
}
