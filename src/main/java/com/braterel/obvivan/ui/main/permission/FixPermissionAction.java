/*
 * Actions for the permission-fix screen. Argument-free actions are singletons exposed as INSTANCE,
 * so callers share one object and can compare by identity; actions that carry data (a URL, a
 * title, a message) are built fresh for each use.
 */
package com.braterel.obvivan.ui.main.permission;

import kotlin.jvm.internal.Intrinsics;

public abstract class FixPermissionAction {
   public static final class ActivityTransitionAction extends FixPermissionAction {
      public static final FixPermissionAction.ActivityTransitionAction INSTANCE = new FixPermissionAction.ActivityTransitionAction();
   }

   public static final class BackAction extends FixPermissionAction {
      public static final FixPermissionAction.BackAction INSTANCE = new FixPermissionAction.BackAction();
   }

   public static final class ContinueAction extends FixPermissionAction {
      public static final FixPermissionAction.ContinueAction INSTANCE = new FixPermissionAction.ContinueAction();
   }

   public static final class LocationAction extends FixPermissionAction {
      public static final FixPermissionAction.LocationAction INSTANCE = new FixPermissionAction.LocationAction();
   }

   public static final class OpenSettingsAction extends FixPermissionAction {
      public static final FixPermissionAction.OpenSettingsAction INSTANCE = new FixPermissionAction.OpenSettingsAction();
   }

   /**
    * The URL must be non-null; a null throws from the check before the field is set.
    */
   public static final class OpenUrlAction extends FixPermissionAction {
      public final String url;

      public OpenUrlAction(String url) {
         Intrinsics.checkNotNullParameter(url, "url");
         this.url = url;
      }
   }

   /**
    * The title is stored as a CharSequence, though the constructor accepts a String.
    */
   public static final class ShowTitleAction extends FixPermissionAction {
      public final CharSequence title;

      public ShowTitleAction(String title, String message) {
         this.title = title;
      }
   }

   /**
    * Neither title nor message is null-checked.
    */
   public static final class ShowTitledMessageAction extends FixPermissionAction {
      public final CharSequence title;
      public final String message;

      public ShowTitledMessageAction(String title, String message) {
         this.title = title;
         this.message = message;
      }
   }
}
