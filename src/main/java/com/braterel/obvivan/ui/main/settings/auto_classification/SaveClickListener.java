package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import core.r_2;

import u7.l_2;

import v7.k_2;

/**
 * One-argument click callback that posts AutoClassificationEvent.AddHourClicked.INSTANCE to the
 * view model's events.
 */
public final class SaveClickListener extends k_2 implements l_2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object k(Object arg) {
        v7.j_2.f("it", (View) arg);
        fragment.getViewModel().getEvents().h(AutoClassificationEvent.AddHourClicked.INSTANCE);
        return  r_2.a;
    }

    public SaveClickListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
