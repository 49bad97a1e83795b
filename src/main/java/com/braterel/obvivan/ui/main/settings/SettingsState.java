/*
 * UI states that the settings screen renders, each describing one row. Every state is an immutable
 * subclass of UiState with final fields, and the renderer picks a row by checking the concrete
 * type.
 */
package com.braterel.obvivan.ui.main.settings;

import kotlin.jvm.internal.Intrinsics;

import ui.UiState;

public abstract class SettingsState extends UiState {
  
  public static final class ErrorState extends SettingsState {
    public final boolean hasError;
    
    /**
     * The no-argument form means no error, because it passes false to the other constructor.
     */
    public ErrorState() {
      this(false);
    }
    
    public ErrorState(boolean param1Boolean) {
      this.hasError = param1Boolean;
    }
  }
  
  public static final class LabelState extends SettingsState {
    public final String text;
    
    public LabelState(String param1String) {
      // A null text throws here, so LabelState always holds a non-null string; SubtitleState does
      // the same.
      Intrinsics.checkNotNullParameter(param1String, "text");
      this.text = param1String;
    }
  }
  
  public static final class SubtitleState extends SettingsState {
    public final String text;
    
    public SubtitleState(String param1String) {
      Intrinsics.checkNotNullParameter(param1String, "text");
      this.text = param1String;
    }
  }
  
  public static final class SubscriptionsState extends SettingsState {
    /**
     * True hides the subscriptions button and false shows it.
     */
    public final boolean hidden;
    
    public SubscriptionsState(boolean param1Boolean) {
      this.hidden = param1Boolean;
    }
  }
  
  public static final class IconState extends SettingsState {
    public final String text;
    
    public final int iconRes;
    
    /**
     * Unlike the label and subtitle states, neither value is null-checked. iconRes is an Android
     * drawable resource id passed to setImageResource.
     */
    public IconState(String param1String, int param1Int) {
      this.text = param1String;
      this.iconRes = param1Int;
    }
  }
}
