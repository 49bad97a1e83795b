package com.braterel.obvivan.ui.main.home;

import android.view.View;

import com.braterel.obvivan.data.entities.Trip;

import core.Unit;

/**
 * Click listener for one trip row. It passes the captured trip to onTripClick, the same callback
 * used for edit and delete.
 */
public final class TripShareClickListener extends jvminternal.Lambda implements functions.Function1 {
    public final HomeAdapter owner;
    public final Trip trip;

    public TripShareClickListener(HomeAdapter homeAdapter, Trip trip) {
        super(1);
        this.owner = homeAdapter;
        this.trip = trip;
    }

    @Override
    public final Object invoke(Object obj) {
        jvminternal.Intrinsics.checkNotNullParameter("it", (View) obj);
        owner.onTripClick.invoke(trip);
        return Unit.INSTANCE;
    }
}
