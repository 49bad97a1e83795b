/*
 * Handler for a new parking amount: it writes the amount to the current trip, recomputes the
 * trip's reimbursement value, refreshes the reimbursement text and saves the trip, in that order.
 * The last two steps run even without a trip.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import com.braterel.obvivan.data.entities.Trip;

import money.Money;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParkingChangedHandler extends Lambda implements Function1 {
   public final TripDetailsFragment fragment;

   public ParkingChangedHandler(TripDetailsFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Money amount = (Money)value;
      Intrinsics.checkNotNullParameter(amount, "it");
      TripDetailsViewModel viewModel = this.fragment.getViewModel();
      viewModel.getClass();
      Trip trip = viewModel.getTrip();
      if(trip != null) {
         trip.setParking(amount);
         // Recalculated after setParking, so the calculation sees the new parking amount.
         trip.setReimbursementValue(viewModel.getCalculateReimbursementValue().calculate(trip));
      }

      viewModel.updateReimbursementText();
      viewModel.saveTrip();
      return Unit.INSTANCE;
   }
}
