/*
 * Click handler that starts a VehicleClickedCoroutine through the trip details view model's launch
 * method each time the view is clicked.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearTripClickHandler extends Lambda implements Function1 {
   public final TripDetailsFragment fragment;

   public ClearTripClickHandler(TripDetailsFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object view) {
      // The view is only checked for null; nothing else about it is used.
      Intrinsics.checkNotNullParameter((View)view, "it");
      TripDetailsViewModel viewModel = this.fragment.getViewModel();
      viewModel.launch(new VehicleClickedCoroutine(viewModel, null));
      return Unit.INSTANCE;
   }
}
