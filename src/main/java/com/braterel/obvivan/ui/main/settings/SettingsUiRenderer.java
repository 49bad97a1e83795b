/*
 * Applies a single SettingsState to the settings view binding. It is built with one state and the
 * fragment, and when invoked with a binding it updates only the row matching that state's type:
 * subscriptions visibility, theme text and icon, distance unit subtitle, auto-classification
 * error, or currency label. A state matching none of these changes nothing.
 */
package com.braterel.obvivan.ui.main.settings;

import android.view.View;

import databinding.SettingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import saldo.utils.view.TwoLineRow;

public final class SettingsUiRenderer extends Lambda implements Function1 {
  public final SettingsState state;
  
  public final SettingsFragment this$0;
  
  public SettingsUiRenderer(SettingsState paramSettingsState, SettingsFragment paramSettingsFragment) {
    super(1);
    this.state = paramSettingsState;
    this.this$0 = paramSettingsFragment;
  }
  
  @Override
  public final Object invoke(Object o) {
    // The binding arrives as Object and is cast, so passing anything other than a SettingsBinding
    // throws ClassCastException.
    SettingsBinding $this$ui = (SettingsBinding)o;
    Intrinsics.checkNotNullParameter($this$ui, "$this$ui");
    SettingsState state = this.state;
    if (state instanceof SettingsState.SubscriptionsState) {
      View btnSubscriptions = $this$ui.btnSubscriptions;
      Intrinsics.checkNotNullExpressionValue(btnSubscriptions, "btnSubscriptions");
      // 8 is View.GONE and 0 is View.VISIBLE, so hidden=true removes the button from the layout
      // completely.
      int i = ((SettingsState.SubscriptionsState)state).hidden ? 8 : 0;
      btnSubscriptions.setVisibility(i);
    } else if (state instanceof SettingsState.IconState) {
      SettingsState.IconState iconState = (SettingsState.IconState)state;
      TwoLineRow twoLineRow = $this$ui.btnTheme;
      twoLineRow.setSecondaryText(iconState.text);
      int iconRes = iconState.iconRes;
      View iVIcon = twoLineRow.getIvIcon();
      Intrinsics.checkNotNullExpressionValue(iVIcon, "ivIcon");
      // The icon is always made visible before its image is set, so a theme state never leaves the
      // icon hidden.
      int i = 0;
      iVIcon.setVisibility(i);
      twoLineRow.getIvIcon().setImageResource(iconRes);
    } else if (state instanceof SettingsState.SubtitleState) {
      $this$ui.btnDistanceUnit.setSecondaryText(((SettingsState.SubtitleState)state).text);
    } else if (!(state instanceof SettingsState.LabelState)) {
      if (state instanceof SettingsState.ErrorState) {
        boolean bool = ((SettingsState.ErrorState)state).hasError;
        $this$ui.btnAutoClassification.setErrorVisibility(bool);
      } 
    } else {
      // the label row is taken from the fragment's current binding, which may already be gone
      SettingsBinding fragmentSettingsBinding = this.this$0.getBinding();
      // The label is skipped quietly if the binding or the currency row is null, instead of
      // throwing.
      if (fragmentSettingsBinding != null) {
        TwoLineRow twoLineRow = fragmentSettingsBinding.btnCurrency;
        if (twoLineRow != null) {
          String str = ((SettingsState.LabelState)state).text;
          twoLineRow.setSecondaryText(str);
        } 
      } 
    } 
    return Unit.INSTANCE;
  }
}
