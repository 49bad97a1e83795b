/*
 * Click handler that passes the ContinueAction singleton to getEvents().h on the fix-permission
 * view model, with no analytics call.
 */
package com.braterel.obvivan.ui.main.permission;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContinueClickHandler extends Lambda implements Function1 {
   public final FixPermissionFragment fragment;

   public ContinueClickHandler(FixPermissionFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object view) {
      // Only the View's null check is made; the view itself is unused.
      Intrinsics.checkNotNullParameter((View)view, "it");
      this.fragment.getFixPermissionViewModel().getEvents().h(FixPermissionAction.ContinueAction.INSTANCE);
      return Unit.INSTANCE;
   }
}
