/*
 * Callback that turns an edited WorkedHour into a StartTimeChanged event and sends it to the
 * fragment's view model. The event carries the hour's day and the hour and minute of its local
 * start time.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import com.braterel.obvivan.data.entities.WorkedHour;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class StartTimeChangeListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        WorkedHour it = (WorkedHour) arg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        AutoClassificationViewModel vModel = fragment.getViewModel();
        // Throws NullPointerException if the view model is null, and otherwise has no effect.
        vModel.getClass();
        vModel.getEvents().send(new AutoClassificationEvent.StartTimeChanged(it.getDay(), it.getStartTimeLocal().getHourOfDay(), it.getStartTimeLocal().getMinuteOfHour()));
        return Unit.INSTANCE;
    }

    public StartTimeChangeListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
