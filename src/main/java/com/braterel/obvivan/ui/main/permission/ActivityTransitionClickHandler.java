/*
 * Callback for the activity-transition option on the permission-fix screen: it records the
 * fix_permission_activity_transition_clicked analytics event, then passes the
 * ActivityTransitionAction singleton to getEvents().h.
 */
package com.braterel.obvivan.ui.main.permission;

import Y4.NoOpPropertiesLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments, unlike the handlers that receive a View.
 */
public final class ActivityTransitionClickHandler extends Lambda implements Function0 {
   public final FixPermissionFragment fragment;

   public ActivityTransitionClickHandler(FixPermissionFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      FixPermissionViewModel viewModel = this.fragment.getFixPermissionViewModel();
      (viewModel.analyticsCore).trackEvent("fix_permission_activity_transition_clicked", NoOpPropertiesLambda.INSTANCE);
      viewModel.getEvents().h(FixPermissionAction.ActivityTransitionAction.INSTANCE);
      return Unit.INSTANCE;
   }
}
