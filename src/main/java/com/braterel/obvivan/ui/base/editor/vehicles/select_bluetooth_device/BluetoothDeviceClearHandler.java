/*
 * Runs as a no-argument Kotlin function bound to a device-selection dialog. It asks the dialog's
 * view model to clear the Bluetooth device and then dismisses the dialog.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device;

import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;
import com.braterel.obvivan.ui.base.editor.vehicles.VehicleEditEvent;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

/**
 * Clears the vehicle's Bluetooth device, then closes the sheet.
 */
public final class BluetoothDeviceClearHandler extends Lambda implements kotlin.jvm.functions.Function0 {

	public BluetoothDeviceClearHandler(SelectBluetoothDeviceBottomDialog dialog) {
		super(0);

		this.dialog = dialog;
	}

	@Override
	public final Object invoke() {
		SelectBluetoothDeviceBottomDialog dialog = this.dialog;
		// Unlike the selection handler, this clears without first comparing against the current
		// device.
		dialog.getViewModel().clearBluetoothDevice();
		dialog.dismiss();
		return Unit.INSTANCE;
	}

	public final SelectBluetoothDeviceBottomDialog dialog;
}
