/*
 * Passes a click on the imports row to the settings fragment's view model, whose importsClicked
 * handles it; no navigation happens here.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Imports click. It launches importsClicked on the settings view model, not a navigation
 * event.
 */
public final class ImportsClick extends Lambda implements Function1 {
  /**
   * The fragment that supplies the view model.
   */
  public final SettingsFragment this$0;
  
  public ImportsClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    // The view model is read from the fragment on each click, not kept here.
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    // getClass throws a NullPointerException on a null view model, so importsClicked is never
    // reached then.
    settingsViewModel.getClass();
    settingsViewModel.importsClicked();
    return Unit.INSTANCE;
  }
}
