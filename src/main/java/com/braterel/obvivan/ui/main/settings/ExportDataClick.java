package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Export data click. It launches SubscriptionsClickedAction on the settings view model.
 */
public final class ExportDataClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public ExportDataClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    settingsViewModel.getClass();
    settingsViewModel.launch(new SubscriptionsClickedAction(settingsViewModel, null));
    return Unit.INSTANCE;
  }
}
