/*
 * Click handler for the feedback row. Given the clicked view, it pushes the singleton
 * FeedbackEvent onto the settings view model's navigation events and returns Unit.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public FeedbackClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    // A null view throws here before any event is sent.
    Intrinsics.checkNotNullParameter((View)view, "it");
    this.this$0.getSettingsViewModel().getNavigationEvents().send(SettingsEvent.FeedbackEvent.INSTANCE);
    return Unit.INSTANCE;
  }
}
