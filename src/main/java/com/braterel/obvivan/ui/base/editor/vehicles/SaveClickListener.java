/*
 * Click handler for saving the vehicle. It hides the keyboard, logs the save click, and launches a
 * SaveClickJob on the fragment's view model.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import app.base.AppHelpers;

import android.view.View;

import app.analytics.NoOpPropertiesLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveClickListener extends Lambda implements Function1 {

    public final EditVehicleFragment fragment;
    public SaveClickListener(EditVehicleFragment editVehicleFragment) {
        super(1);
        fragment = editVehicleFragment;
    }
    @Override
    public final Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        EditVehicleFragment editVehicleFragment = fragment;
        // Hidden before the job is launched, so the keyboard closes whatever the job then does.
        AppHelpers.hideKeyboard(editVehicleFragment);
        EditVehicleViewModel model = editVehicleFragment.getVehicleViewModel();
        model.getAnalyticsCore().trackEvent("vehicle_save_clicked", NoOpPropertiesLambda.INSTANCE);
        // Built with the model and a null second argument, the same shape as BluetoothPairClickJob
        // in the Bluetooth handler.
        SaveClickJob saveClickJob = new SaveClickJob(model, null);
        model.launch(saveClickJob);
        return Unit.INSTANCE;
    }
}
