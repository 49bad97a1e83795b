/*
 * Handles a click on the classify control in the same way as ClassificationClickListener, by
 * posting OpenClassification for the loaded trip's classification.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.Trip;

public final class ClassifyClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TripDetailsFragment fragment;

    public ClassifyClickListener(TripDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        TripDetailsViewModel model = this.fragment.getViewModel();
        Trip trip = model.getTrip();
        // The trip and its classification must both be non-null. Otherwise the click does nothing.
        if (trip != null) {
            Classification classification = trip.getClassification();
            if (classification != null) {
                model.getEvents().setValue(new TripDetailsEvent.OpenClassification(classification));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
