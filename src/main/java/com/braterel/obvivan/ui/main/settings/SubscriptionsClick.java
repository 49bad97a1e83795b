/*
 * Passes a click on the subscriptions row to the settings fragment's view model through
 * subscriptionsClicked; unlike the navigation rows, nothing here touches the nav controller.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Subscriptions click. It launches subscriptionsClicked on the settings view model.
 */
public final class SubscriptionsClick extends Lambda implements Function1 {
  /**
   * The fragment the view model is fetched from on each click.
   */
  public final SettingsFragment this$0;
  
  public SubscriptionsClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    // Throws a NullPointerException first if the fragment gave no view model.
    settingsViewModel.getClass();
    settingsViewModel.subscriptionsClicked();
    return Unit.INSTANCE;
  }
}
