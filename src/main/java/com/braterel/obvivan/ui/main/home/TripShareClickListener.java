/*
 * Per-row click callback bound to a single trip at construction. A click null-checks the view,
 * then forwards the trip to the adapter's onTripClick callback.
 */
package com.braterel.obvivan.ui.main.home;

import android.view.View;

import com.braterel.obvivan.data.entities.Trip;

import kotlin.Unit;

public final class TripShareClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeAdapter owner;
    public final Trip trip;

    public TripShareClickListener(HomeAdapter homeAdapter, Trip trip) {
        super(1);
        this.owner = homeAdapter;
        this.trip = trip;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        // The forwarded trip is fixed when the listener is created, so a row showing a different
        // trip needs a fresh instance.
        owner.onTripClick.invoke(trip);
        return Unit.INSTANCE;
    }
}
