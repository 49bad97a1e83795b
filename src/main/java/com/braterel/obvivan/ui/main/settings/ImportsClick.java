package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click on the imports row: premium users reach the import screen, others the paywall (SettingsViewModel.importsClicked decides).
 */
public final class ImportsClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public ImportsClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    this.this$0.getSettingsViewModel().importsClicked();
    return Unit.INSTANCE;
  }
}
