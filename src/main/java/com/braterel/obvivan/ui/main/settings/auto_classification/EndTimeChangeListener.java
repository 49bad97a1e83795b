package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.WorkedHour;

import core.r_2;

import u7.l_2;

import v7.k_2;

/**
 * Same as StartTimeChangeListener but reads getEndTimeOfDay(); hour and minute are forwarded
 * unchecked.
 */
public final class EndTimeChangeListener extends k_2 implements l_2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object k(Object arg) {
        WorkedHour it = (WorkedHour) arg;
        v7.j_2.f("it", it);
        AutoClassificationViewModel vModel = fragment.getViewModel();
        vModel.getClass();
        vModel.getEvents().h(new AutoClassificationEvent.EndTimeChanged(it.getDay(), it.getEndTimeOfDay().q(), it.getEndTimeOfDay().u()));
        return r_2.a;
    }

    public EndTimeChangeListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
