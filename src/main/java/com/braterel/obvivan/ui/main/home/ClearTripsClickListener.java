/*
 * Click callback for a home list view. It checks that the clicked view is non-null, runs the
 * adapter's onDetailsClick callback, and returns Unit.
 */
package com.braterel.obvivan.ui.main.home;

import android.view.View;

import kotlin.Unit;

public final class ClearTripsClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeAdapter owner;

    public ClearTripsClickListener(HomeAdapter homeAdapter) {
        super(1);
        this.owner = homeAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        // The callback is read from the adapter when the click happens, not when this listener is
        // built.
        owner.onDetailsClick.invoke();
        return Unit.INSTANCE;
    }
}
