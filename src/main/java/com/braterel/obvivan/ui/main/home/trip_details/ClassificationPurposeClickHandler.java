/*
 * Click handler for the trip details screen that posts a ClassificationMessage event carrying the
 * current trip's classification and purpose to the view model's events.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import android.view.View;

import com.braterel.obvivan.data.entities.Trip;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClassificationPurposeClickHandler extends Lambda implements Function1 {
   public final TripDetailsFragment fragment;

   public ClassificationPurposeClickHandler(TripDetailsFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object view) {
      Intrinsics.checkNotNullParameter((View)view, "it");
      TripDetailsViewModel viewModel = this.fragment.getViewModel();
      Trip trip;
      Trip currentTrip;
      // getTrip() is read once for each field, and each value falls back to null when there is no
      // trip, so the event is still posted with both fields null.
      viewModel.getEvents().setValue(new TripDetailsEvent.ClassificationMessage((trip = viewModel.getTrip()) != null ? trip.getClassification() : null, (currentTrip = viewModel.getTrip()) != null ? currentTrip.getPurpose() : null));
      return Unit.INSTANCE;
   }
}
