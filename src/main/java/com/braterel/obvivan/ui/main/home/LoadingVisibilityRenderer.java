/*
 * Shows or hides the home fragment's loading container when it is invoked with a Boolean.
 */
package com.braterel.obvivan.ui.main.home;

import android.widget.LinearLayout;

import databinding.HomeBinding;

public final class LoadingVisibilityRenderer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeFragment fragment;

    public LoadingVisibilityRenderer(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is unboxed, so a null argument would throw here.
        boolean visible = (Boolean) o;
        HomeBinding binding = this.fragment.binding;
        // The fragment's binding can be null. In that case no view is touched and the call just
        // returns Unit.
        LinearLayout linearLayout = binding != null ? binding.loadingContainer : null;
        if (linearLayout != null) {
            A5.d_2.a(linearLayout, visible, 0.0F, 6);
        }
        return kotlin.Unit.INSTANCE;
    }
}
