/*
 * Click handler for the vehicle editor's close control. It null-checks the view and asks the
 * fragment to navigate back or finish.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseClickListener extends Lambda implements Function1 {

    public final EditVehicleFragment fragment;
    public CloseClickListener(EditVehicleFragment editVehicleFragment) {
        super(1);
        fragment = editVehicleFragment;
    }
    @Override
    public final Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        fragment.navigateBackOrFinish();
        return Unit.INSTANCE;
    }
}
