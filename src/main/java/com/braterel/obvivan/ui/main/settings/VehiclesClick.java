/*
 * Click handler for the vehicles row. It sends VehiclesEvent on the settings navigation events and
 * then records a settings analytics event with no properties.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import app.analytics.NoOpPropertiesLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VehiclesClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public VehiclesClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    // The navigation event goes out before analytics, so tracking runs after the screen change has
    // been requested.
    settingsViewModel.getNavigationEvents().send(SettingsEvent.VehiclesEvent.INSTANCE);
    NoOpPropertiesLambda properties = NoOpPropertiesLambda.INSTANCE;
    // Uses the shared no-op properties instance, so only the event name is sent.
    settingsViewModel.getAnalyticsCore().trackEvent("settings_vehicles_clicked", properties);
    return Unit.INSTANCE;
  }
}
