/*
 * Click handler for the add-Bluetooth control in the vehicle editor. It logs an analytics event,
 * then starts a BluetoothPairClickJob on the fragment's EditVehicleViewModel.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import android.view.View;

import app.analytics.NoOpPropertiesLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddBluetoothClickListener extends Lambda implements Function1 {

    public final EditVehicleFragment fragment;
    public AddBluetoothClickListener(EditVehicleFragment editVehicleFragment) {
        super(1);
        fragment = editVehicleFragment;
    }

    @Override
    public final Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        EditVehicleViewModel model = fragment.getVehicleViewModel();
        model.getAnalyticsCore().trackEvent("vehicle_add_bluetooth_clicked", NoOpPropertiesLambda.INSTANCE);
        // The job is given the same model. The clicked view is only null-checked, never used.
        model.launch(new BluetoothPairClickJob(model, null));
        return Unit.INSTANCE;
    }
}
