package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.AutoClassification;
import com.braterel.obvivan.data.entities.WorkedHour;

import core.r_2;

import obvivan.autoclassification.WorkHourSwitchedCoroutine;

import u7.p_2;

import v7.k_2;

/**
 * Two-argument callback; a null Boolean fails on unboxing before the AutoClassification check.
 */
public final class WorkedHourEnabledListener extends k_2 implements p_2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object h(Object hourArg, Object enabledArg) {
        WorkedHour workedHour = (WorkedHour)hourArg;
        boolean isEnabled = ((Boolean)enabledArg).booleanValue();
        v7.j_2.f("workedHour", workedHour);
        AutoClassificationViewModel vModel = fragment.getViewModel();
        vModel.getClass();
        AutoClassification autoClassify = vModel.getAutoClassification();
        // Without a loaded AutoClassification the WorkedHour is left unchanged and nothing is
        // launched.
        if (autoClassify != null) {
            // The hour is changed in place before updateWorkedHour and before the coroutine is
            // launched.
            workedHour.setEnabled(isEnabled);
            autoClassify.updateWorkedHour(workedHour);
            vModel.launch(new WorkHourSwitchedCoroutine(vModel, autoClassify, null));
        }
        return r_2.a;
    }

    public WorkedHourEnabledListener(AutoClassificationFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
