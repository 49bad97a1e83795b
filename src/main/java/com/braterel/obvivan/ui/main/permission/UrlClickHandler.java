package com.braterel.obvivan.ui.main.permission;

import Y4.AnalyticsCore;

import core.Unit;

import i6.PrivacyPolicyProperties;
import i6.TermsOfUseProperties;

import N8.StringsKt;

import u7.Function1;

import v7.Intrinsics;
import v7.Lambda;

/**
 * Tracks clicks on legal links and then asks the screen to open the url.
 */
public final class UrlClickHandler extends Lambda implements Function1 {
   public final FixPermissionFragment fragment;

   public UrlClickHandler(FixPermissionFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      String url = (String)value;
      Intrinsics.f("url", url);
      FixPermissionViewModel viewModel = this.fragment.getFixPermissionViewModel();
      viewModel.getClass();
      AnalyticsCore analyticsCore;
      Function1 properties;
      // Terms-of-Use is tested first, so a url matching both markers is tracked only as terms of
      // use. Any other url is opened without tracking.
      if(StringsKt.P(url, "Terms-of-Use")) {
         analyticsCore = viewModel.analyticsCore;
         properties = TermsOfUseProperties.INSTANCE;
         analyticsCore.trackEvent("terms_of_use_clicked", properties);
      } else if(StringsKt.P(url, "Privacy-Policy")) {
         analyticsCore = viewModel.analyticsCore;
         properties = PrivacyPolicyProperties.INSTANCE;
         analyticsCore.trackEvent("privacy_policy_clicked", properties);
      }

      // Sent for every url, whether or not it was tracked.
      viewModel.getEvents().h(new FixPermissionAction.OpenUrlAction(url));
      return Unit.INSTANCE;
   }
}
