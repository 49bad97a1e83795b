/*
 * Callback that turns an edited WorkedHour into an EndTimeChanged event and sends it to the
 * fragment's view model. The event carries the hour's day and the hour and minute of its local end
 * time.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.WorkedHour;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EndTimeChangeListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        WorkedHour it = (WorkedHour) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        AutoClassificationViewModel vModel = fragment.getViewModel();
        // Throws NullPointerException if the view model is null, and otherwise has no effect.
        vModel.getClass();
        vModel.getEvents().send(new AutoClassificationEvent.EndTimeChanged(it.getDay(), it.getEndTimeLocal().getHourOfDay(), it.getEndTimeLocal().getMinuteOfHour()));
        return Unit.INSTANCE;
    }

    public EndTimeChangeListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
