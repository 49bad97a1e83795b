/*
 * Click handler for the help center row. It records an analytics event with no properties and then
 * sends HelpCenterEvent on the settings navigation events.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import app.analytics.NoOpPropertiesLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpCenterClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public HelpCenterClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    // Tracking runs before navigation, so the event is logged even if the navigation that follows
    // throws.
    settingsViewModel.getAnalyticsCore().trackEvent("settings_help_center_clicked", NoOpPropertiesLambda.INSTANCE);
    settingsViewModel.getNavigationEvents().send(SettingsEvent.HelpCenterEvent.INSTANCE);
    return Unit.INSTANCE;
  }
}
