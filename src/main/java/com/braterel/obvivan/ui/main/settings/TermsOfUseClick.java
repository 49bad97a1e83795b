/*
 * Click handler for the terms of use row. It tracks the click with no properties, then sends a
 * ShowDocumentEvent on the settings navigation events, with the title and address both read from
 * string resources through the view model's context.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import base.EventLiveData;

import com.braterel.obvivan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics.NoOpPropertiesLambda;

public final class TermsOfUseClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public TermsOfUseClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    NoOpPropertiesLambda event = NoOpPropertiesLambda.INSTANCE;
    // Logged before the event is built, so the click is still recorded if a resource lookup that
    // follows throws.
    settingsViewModel.getAnalyticsCore().trackEvent("terms_of_use_clicked", event);
    EventLiveData liveData = settingsViewModel.getNavigationEvents();
    // The title resource is looked up by numeric id; the check on the next line throws if the
    // result is null.
    String str = settingsViewModel.getContext().getString(2132017366);
    Intrinsics.checkNotNullExpressionValue(str, "ctx.getString(R.string.terms_of_use)");
    // Both title and address are filled in, so the screen receives a non-null url for this
    // document.
    liveData.send(new SettingsEvent.ShowDocumentEvent(str, settingsViewModel.getContext().getString(R.string.terms_of_use_url)));
    return Unit.INSTANCE;
  }
}
