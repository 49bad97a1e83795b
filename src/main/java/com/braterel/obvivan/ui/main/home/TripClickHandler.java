/*
 * Handles a tap on a trip in the home list. It records an analytics event with no extra
 * properties, then passes the trip to the home view model's onTripClick.
 */
package com.braterel.obvivan.ui.main.home;

import app.analytics.NoOpPropertiesLambda;

import com.braterel.obvivan.data.entities.Trip;

public final class TripClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public TripClickHandler(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        final HomeFragment fragment = this.fragment;
        Trip trip = (Trip) obj;
        // A null trip fails here, before the event is tracked or the view model is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trip, "trip");
        fragment.getAnalyticsCore().trackEvent("trips_list_trip_clicked", NoOpPropertiesLambda.INSTANCE);
        HomeViewModel model = fragment.getHomeViewModel();
        model.onTripClick(trip);
        return kotlin.Unit.INSTANCE;
    }
}
