/*
 * Click handler that forwards one AddHourClicked event to the fragment's view model event channel
 * and returns Unit, keeping no state of its own.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AddHourClickListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        // The argument must be a non-null View, and a null or non-View argument throws before any
        // event is sent.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) arg, "it");
        fragment.getViewModel().getEvents().send(AutoClassificationEvent.AddHourClicked.INSTANCE);
        return Unit.INSTANCE;
    }

    public AddHourClickListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
