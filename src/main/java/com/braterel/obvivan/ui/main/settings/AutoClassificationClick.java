/*
 * Opens the auto-classification screen when its settings row is clicked: invoke takes the clicked
 * view and navigates from the held settings fragment along its auto-classification action.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.braterel.obvivan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click on the settings row that opens the auto-classification screen.
 */
public final class AutoClassificationClick extends Lambda implements Function1 {
  /**
   * The settings fragment whose nav controller each click uses; set once in the constructor.
   */
  public final SettingsFragment this$0;
  
  public AutoClassificationClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    // Throws if the view is null, so no navigation happens on a null view.
    Intrinsics.checkNotNullParameter((View)view, "it");
    NavHostFragment.findNavController(this.this$0).navigate(R.id.action_settings_to_auto_classification);
    return Unit.INSTANCE;
  }
}
