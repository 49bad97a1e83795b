package com.braterel.obvivan.ui.main.home;

import android.widget.LinearLayout;

import databinding.HomeBinding;

/**
 * Shows or hides loadingContainer, and does nothing while the fragment's binding is null.
 */
public final class LoadingVisibilityRenderer extends v7.k_2 implements u7.l_2 {
    public final HomeFragment fragment;

    public LoadingVisibilityRenderer(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object k(Object o) {
        // Unboxing throws NullPointerException if o is null.
        boolean visible = (Boolean) o;
        HomeBinding binding = this.fragment.binding;
        LinearLayout linearLayout = binding != null ? binding.loadingContainer : null;
        if (linearLayout != null) {
            A5.d_2.a(linearLayout, visible, 0.0F, 6);
        }
        return h7.r_2.a;
    }
}
