/*
 * Click callback that sends HomeActionOpenProfile on the home view model's navigation events. The
 * clicked view is only null-checked.
 */
package com.braterel.obvivan.ui.main.home;

import android.view.View;

public final class ViewClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public ViewClickHandler(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        final HomeFragment fragment = this.fragment;
        View view = (View) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
        // The shared INSTANCE is sent each time, so repeated clicks deliver the same object.
        fragment.getHomeViewModel().getNavigationEvents().send(
                HomeAction.HomeActionOpenProfile.INSTANCE
        );
        return kotlin.Unit.INSTANCE;
    }
}
