/*
 * Click handler for the reports row. Unlike the other settings rows, it goes through the
 * fragment's main view model and sends the singleton MainEventRefresh on that view model's events,
 * not a settings navigation event.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import com.braterel.obvivan.ui.main.MainEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportsClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public ReportsClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    // Uses getMainViewModel, not getSettingsViewModel, so observers of the settings navigation
    // events never see this click.
    this.this$0.getMainViewModel().getEvents().send(MainEvent.MainEventRefresh.INSTANCE);
    return Unit.INSTANCE;
  }
}
