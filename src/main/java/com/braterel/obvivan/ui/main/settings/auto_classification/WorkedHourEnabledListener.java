/*
 * Two-argument callback for a work hour's on/off switch. It sets the hour's enabled flag and
 * passes the hour to the loaded AutoClassification through updateWorkedHour. It then launches
 * WorkHourSwitchedCoroutine with the view model and that model.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.AutoClassification;
import com.braterel.obvivan.data.entities.WorkedHour;

import kotlin.Unit;

import obvivan.autoclassification.WorkHourSwitchedCoroutine;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class WorkedHourEnabledListener extends Lambda implements Function2 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object hourArg, Object enabledArg) {
        WorkedHour workedHour = (WorkedHour)hourArg;
        // The second argument must be a Boolean, and a null or other type fails here with an
        // exception before anything changes.
        boolean isEnabled = ((Boolean)enabledArg).booleanValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workedHour, "workedHour");
        AutoClassificationViewModel vModel = fragment.getViewModel();
        vModel.getClass();
        AutoClassification autoClassify = vModel.getAutoClassification();
        // If no AutoClassification is loaded, the hour's enabled flag is left untouched.
        if (autoClassify != null) {
            workedHour.setEnabled(isEnabled);
            autoClassify.updateWorkedHour(workedHour);
            vModel.launch(new WorkHourSwitchedCoroutine(vModel, autoClassify, null));
        }
        return Unit.INSTANCE;
    }

    public WorkedHourEnabledListener(AutoClassificationFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}
