package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.WorkedHour;

import core.r_2;

import u7.l_2;

import v7.k_2;

/**
 * Sends the edited day with q() and u() of its start time as hour and minute; no range check here.
 */
public final class StartTimeChangeListener extends k_2 implements l_2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object k(Object arg) {
        WorkedHour it = (WorkedHour) arg;
        v7.j_2.f("it", it);
        AutoClassificationViewModel vModel = fragment.getViewModel();
        // Throws NullPointerException if getViewModel() returns null.
        vModel.getClass();
        vModel.getEvents().h(new AutoClassificationEvent.StartTimeChanged(it.getDay(), it.getStartTimeOfDay().q(), it.getStartTimeOfDay().u()));
        return r_2.a;
    }

    public StartTimeChangeListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
