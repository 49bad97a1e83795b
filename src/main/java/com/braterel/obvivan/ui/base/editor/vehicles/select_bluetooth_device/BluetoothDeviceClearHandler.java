package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device;

import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;
import com.braterel.obvivan.ui.base.editor.vehicles.VehicleEditEvent;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

/**
 * Does not touch the vehicle's Bluetooth id; it only sends ShowBluetoothDevices.
 */
public final class BluetoothDeviceClearHandler extends Lambda implements kotlin.jvm.functions.Function0 {

	public BluetoothDeviceClearHandler(SelectBluetoothDeviceBottomDialog dialog) {
		super(0);

		this.dialog = dialog;
	}

	@Override
	public final Object invoke() {
		SelectBluetoothDeviceBottomDialog dialog = this.dialog;
		((EditVehicleViewModel) dialog.vehicleViewModel.getValue()).getEvents().send(VehicleEditEvent.ShowBluetoothDevices.instance);
		// Runs right after the event is sent.
		dialog.o0();
		return Unit.INSTANCE;
	}

	public final SelectBluetoothDeviceBottomDialog dialog;
}
