/*
 * No-argument lambda that builds a PageTwoState.ImageState from two string resources, read through
 * the view model's context, and passes it via h to the LiveData held by stateHolder.
 */
package com.braterel.obvivan.ui.intro.page_two;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.v_2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowActivityLabels extends Lambda implements kotlin.jvm.functions.Function0 {
    public final IntroPageTwoViewModel model;

    @Override
    public final Object invoke() {
        IntroPageTwoViewModel model = this.model;
        LiveData value = (v_2) model.stateHolder.getValue();
        String title = model.getContext().getString(2132017367);
        // getString is a platform call, so a null result fails here with an exception instead of
        // reaching the state.
        Intrinsics.checkNotNullExpressionValue(title, "ctx.getString(R.string.tex_physical_activity)");
        String description = model.getContext().getString(2132017368);
        Intrinsics.checkNotNullExpressionValue(description, "ctx.getString(R.string.t\u2026physical_activity_reason)");
        value.h(new PageTwoState.ImageState(title, description));
        return Unit.INSTANCE;
    }

    public ShowActivityLabels(IntroPageTwoViewModel introPageTwoViewModel) {
        super(0);
        this.model = introPageTwoViewModel;
    }
}
