/*
 * Handler for link clicks on the permission-fix screen: it logs a terms-of-use or privacy-policy
 * analytics event when the URL matches, then always passes an OpenUrlAction for that URL to
 * getEvents().h.
 */
package com.braterel.obvivan.ui.main.permission;

import Y4.AnalyticsCore;

import kotlin.Unit;

import i6.PrivacyPolicyProperties;
import i6.TermsOfUseProperties;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlClickHandler extends Lambda implements Function1 {
   public final FixPermissionFragment fragment;

   public UrlClickHandler(FixPermissionFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      String url = (String)value;
      Intrinsics.checkNotNullParameter(url, "url");
      FixPermissionViewModel viewModel = this.fragment.getFixPermissionViewModel();
      viewModel.getClass();
      AnalyticsCore analyticsCore;
      Function1 properties;
      // Matching is a case-sensitive substring test (ignoreCase false), and the terms check runs
      // first, so a URL containing both markers logs only terms_of_use_clicked.
      if(StringsKt.contains(url, "Terms-of-Use", false)) {
         analyticsCore = viewModel.analyticsCore;
         properties = TermsOfUseProperties.INSTANCE;
         analyticsCore.trackEvent("terms_of_use_clicked", properties);
      } else if(StringsKt.contains(url, "Privacy-Policy", false)) {
         analyticsCore = viewModel.analyticsCore;
         properties = PrivacyPolicyProperties.INSTANCE;
         analyticsCore.trackEvent("privacy_policy_clicked", properties);
      }

      // Any other URL logs nothing but still produces an OpenUrlAction.
      viewModel.getEvents().h(new FixPermissionAction.OpenUrlAction(url));
      return Unit.INSTANCE;
   }
}
