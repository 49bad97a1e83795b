/*
 * UI states reporting a permission outcome: PermissionGranted carries whether the permission was
 * granted, and PermissionRequested whether it was requested, each as one boolean fixed at
 * construction.
 */
package com.braterel.obvivan.ui.main.permission;

import ui.UiState;

public abstract class PermissionResult extends UiState {
   public static final class PermissionGranted extends PermissionResult {
      public final boolean granted;

      public PermissionGranted(boolean granted) {
         this.granted = granted;
      }
   }

   public static final class PermissionRequested extends PermissionResult {
      public final boolean requested;

      public PermissionRequested(boolean requested) {
         this.requested = requested;
      }
   }
}
