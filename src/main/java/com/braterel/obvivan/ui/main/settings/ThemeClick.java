/*
 * Opens the theme dialog when its settings row is clicked, navigating from the held settings
 * fragment along the settings-to-theme action.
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
 * Click on the settings row that opens the theme dialog.
 */
public final class ThemeClick extends Lambda implements Function1 {
  /**
   * The fragment whose nav controller handles each click; set by the constructor.
   */
  public final SettingsFragment this$0;
  
  public ThemeClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    // A null view throws here, so navigation never runs on one.
    Intrinsics.checkNotNullParameter((View)view, "it");
    NavHostFragment.findNavController(this.this$0).navigate(R.id.action_settings_to_theme);
    return Unit.INSTANCE;
  }
}
