/*
 * Click handler for the backup row. Called with the clicked view, it sends the singleton
 * BackupEvent to the settings view model's navigation events and returns Unit.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackupClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public BackupClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    // Throws if the view is null, as the Kotlin non-null parameter contract requires.
    Intrinsics.checkNotNullParameter((View)view, "it");
    this.this$0.getSettingsViewModel().getNavigationEvents().send(SettingsEvent.BackupEvent.INSTANCE);
    return Unit.INSTANCE;
  }
}
