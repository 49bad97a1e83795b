/*
 * Derives ripple colours from a ColorStateList. createRippleColorStateList samples the input for
 * selected-pressed, focused and pressed states. getColorForStateWithAlpha doubles each sample's
 * alpha, capped at 255. The results are assigned to the selected, focused and fallback states.
 * ensureNonTransparentDefault maps null to a transparent list and otherwise returns the input
 * unchanged. On SDK 27 and below it only logs a warning when the default colour is fully
 * transparent but the enabled-pressed colour is not. hasEnabledActiveState checks a state array
 * for enabled together with focused, pressed or hovered.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import I.a_2;

public final class StateColors {

  public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
  public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
  public static final int[] SELECTED_PRESSED_STATE_SET = {
          android.R.attr.state_selected,
          android.R.attr.state_pressed};
  public static final int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
  public static final int[] ENABLED_PRESSED_STATE_SET = {
          android.R.attr.state_enabled,
          android.R.attr.state_pressed
  };

  public static final String TAG = StateColors.class.getSimpleName();

  public static ColorStateList createRippleColorStateList(ColorStateList color) {
    // ColorStateList uses the first spec that matches, and StateSet.NOTHING matches any state. It
    // therefore must stay last as the fallback, which gets the pressed colour.
    int[][] stateSet = new int[][] {
            SELECTED_STATE_SET, FOCUSED_STATE_SET, StateSet.NOTHING
    };
    int[] stateColors = new int[] {
            getColorForStateWithAlpha(color, SELECTED_PRESSED_STATE_SET),
            getColorForStateWithAlpha(color, FOCUSED_STATE_SET),
            getColorForStateWithAlpha(color, PRESSED_STATE_SET)
    };
    return new ColorStateList(stateSet, stateColors);
  }

  public static int getColorForStateWithAlpha(ColorStateList color, int[] state) {
    // A null list gives TRANSPARENT, whose alpha is 0, so doubling leaves it at 0.
    int stateColor = color != null ? color.getColorForState(state, color.getDefaultColor()) : Color.TRANSPARENT;
    // For example, an alpha of 51 becomes 102, while an alpha of 200 would become 400 and is
    // capped at 255.
    return a_2.e(stateColor, Math.min(2 * Color.alpha(stateColor), 255));
  }

  public static ColorStateList ensureNonTransparentDefault(ColorStateList color) {
    if (color == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    } else {
      if (Build.VERSION.SDK_INT <= 27) {
        int defaultColor = color.getDefaultColor();
        if (Color.alpha(defaultColor) == 0
                && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE_SET, Color.TRANSPARENT))
                != 0) {
          Log.w(
                  TAG,
                  "Use a non-transparent color for the default color as it will be used to finish"
                          + " ripple animations.");
        }
      }

      return color;
    }
  }

  public static boolean hasEnabledActiveState(int[] stateSet) {
    boolean hasEnabledState = false;
    boolean hasActiveState = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        hasEnabledState = true;
      } else if (state == android.R.attr.state_focused
              || state == android.R.attr.state_pressed
              || state == android.R.attr.state_hovered) {
        hasActiveState = true;
      }
    }
    // Both kinds must appear. For example, {enabled, pressed} gives true, but {pressed} alone
    // gives false.
    return hasEnabledState && hasActiveState;
  }
}
