/*
 * Click handler that, given the clicked non-null View, sends the AddHourClicked singleton event to
 * the fragment's view model and returns Unit. It sends the same event as AddHourClickListener.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SaveClickListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) arg, "it");
        fragment.getViewModel().getEvents().send(AutoClassificationEvent.AddHourClicked.INSTANCE);
        return  Unit.INSTANCE;
    }

    public SaveClickListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
