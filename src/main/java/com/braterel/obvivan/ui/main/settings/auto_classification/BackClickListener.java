/*
 * Click handler that, given the clicked View, finds the NavController for the fragment and pops
 * its back stack, returning to the previous destination if there is one.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BackClickListener extends Lambda implements Function1 {
    public final AutoClassificationFragment fragment;

    @Override
    public final Object invoke(Object arg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) arg, "it");
        androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
        return Unit.INSTANCE;
    }

    public BackClickListener(AutoClassificationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
