package com.braterel.obvivan.ui.main.permission;

import android.view.View;

import core.Unit;

import u7.Function1;

import v7.Intrinsics;
import v7.Lambda;

/**
 * Unlike the other fix-permission handlers, this one records no analytics event before emitting.
 */
public final class ContinueClickHandler extends Lambda implements Function1 {
   public final FixPermissionFragment fragment;

   public ContinueClickHandler(FixPermissionFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object view) {
      Intrinsics.f("it", (View)view);
      this.fragment.getFixPermissionViewModel().getEvents().h(FixPermissionAction.ContinueAction.INSTANCE);
      return Unit.INSTANCE;
   }
}
