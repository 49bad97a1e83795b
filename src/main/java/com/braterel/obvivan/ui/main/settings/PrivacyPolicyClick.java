package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import settings.PrivacyPolicyEvent;

/**
 * Click handler for the privacy policy row. It logs the click, then posts a document event titled
 * with the localized string.
 */
public final class PrivacyPolicyClick extends Lambda implements Function1 {
  public final SettingsFragment this$0;
  
  public PrivacyPolicyClick(SettingsFragment paramSettingsFragment) {
    super(1);
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View)view, "it");
    SettingsViewModel settingsViewModel = this.this$0.getSettingsViewModel();
    PrivacyPolicyEvent event = PrivacyPolicyEvent.INSTANCE;
    settingsViewModel.analyticsCore.logEvent("privacy_policy_clicked", event);
    LiveData liveData = settingsViewModel.getNavigationEvents();
    String str = settingsViewModel.getContext().getString(2132017355);
    // getString must not return null here; the title is passed straight into the event.
    Intrinsics.checkNotNullExpressionValue(str, "ctx.getString(R.string.privacy_policy)");
    liveData.h(new SettingsEvent.ShowDocumentEvent(str));
    return Unit.INSTANCE;
  }
}
