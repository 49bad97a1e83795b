package com.braterel.obvivan.ui.intro.page_two;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.v_2;

import core.r_2;

import v7.j_2;
import v7.k_2;

/**
 * Posts page two's physical-activity image state.
 */
public final class ShowActivityLabels extends k_2 implements u7.a_2 {
    public final IntroPageTwoViewModel model;

    @Override
    public final Object l() {
        IntroPageTwoViewModel model = this.model;
        LiveData value = (v_2) model.stateHolder.getValue();
        // Both texts are resolved from the model's context at call time, so they follow the
        // current configuration.
        String title = model.getContext().getString(2132017367);
        j_2.e("ctx.getString(R.string.tex_physical_activity)", title);
        String description = model.getContext().getString(2132017368);
        j_2.e("ctx.getString(R.string.t\u2026physical_activity_reason)", description);
        // The state is posted through the view model's state holder.
        value.h(new PageTwoState.ImageState(title, description));
        return r_2.a;
    }

    public ShowActivityLabels(IntroPageTwoViewModel introPageTwoViewModel) {
        super(0);
        this.model = introPageTwoViewModel;
    }
}
