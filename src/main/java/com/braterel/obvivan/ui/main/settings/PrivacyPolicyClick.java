/*
 * Click handler for the privacy policy row. It tracks the click with no properties, then sends a
 * ShowDocumentEvent on the settings navigation events, carrying a title and an address that are
 * both read from string resources through the view model's context.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import base.EventLiveData;

import com.braterel.obvivan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics.NoOpPropertiesLambda;

public final class PrivacyPolicyClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public PrivacyPolicyClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    // The view model is read once and used for the analytics call, the event stream and both
    // resource lookups.
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    NoOpPropertiesLambda event = NoOpPropertiesLambda.INSTANCE;
    settingsViewModel.getAnalyticsCore().trackEvent("privacy_policy_clicked", event);
    EventLiveData liveData = settingsViewModel.getNavigationEvents();
    // The title comes from a string resource looked up by numeric id. The check on the next line
    // throws if getString returns null.
    String str = settingsViewModel.getContext().getString(2132017355);
    Intrinsics.checkNotNullExpressionValue(str, "ctx.getString(R.string.privacy_policy)");
    // The two-argument constructor is used, so the event's url is set and not left null.
    liveData.send(new SettingsEvent.ShowDocumentEvent(str, settingsViewModel.getContext().getString(R.string.privacy_policy_url)));
    return Unit.INSTANCE;
  }
}
