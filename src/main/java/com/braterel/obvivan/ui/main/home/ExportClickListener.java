/*
 * Click callback that null-checks the clicked view and then runs the adapter's onPowerModeFixClick
 * callback, which is read from the adapter at click time.
 */
package com.braterel.obvivan.ui.main.home;

import android.view.View;

import kotlin.Unit;

public final class ExportClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final HomeAdapter owner;

    public ExportClickListener(HomeAdapter homeAdapter) {
        super(1);
        this.owner = homeAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        owner.onPowerModeFixClick.invoke();
        return Unit.INSTANCE;
    }
}
