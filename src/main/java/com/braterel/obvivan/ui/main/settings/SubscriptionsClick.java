package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click on the subscriptions row: premium users reach the store's subscriptions page, others the paywall (SettingsViewModel.subscriptionsClicked decides).
 */
public final class SubscriptionsClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public SubscriptionsClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    this.this$0.getSettingsViewModel().subscriptionsClicked();
    return Unit.INSTANCE;
  }
}
