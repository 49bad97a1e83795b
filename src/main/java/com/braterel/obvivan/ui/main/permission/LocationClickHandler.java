/*
 * Callback for the location option on the permission-fix screen that tracks the
 * fix_permission_location_clicked event and then passes the LocationAction singleton to
 * getEvents().h.
 */
package com.braterel.obvivan.ui.main.permission;

import Y4.NoOpPropertiesLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments, so it is not tied to a View.
 */
public final class LocationClickHandler extends Lambda implements Function0 {
   public final FixPermissionFragment fragment;

   public LocationClickHandler(FixPermissionFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      FixPermissionViewModel viewModel = this.fragment.getFixPermissionViewModel();
      (viewModel.analyticsCore).trackEvent("fix_permission_location_clicked", NoOpPropertiesLambda.INSTANCE);
      viewModel.getEvents().h(FixPermissionAction.LocationAction.INSTANCE);
      return Unit.INSTANCE;
   }
}
