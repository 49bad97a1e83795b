package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device;

import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;
import com.braterel.obvivan.ui.base.editor.vehicles.VehicleEditEvent;

import core.r_2;

import v7.k_2;

/**
 * Does not touch the vehicle's Bluetooth id; it only sends ShowBluetoothDevices.
 */
public final class BluetoothDeviceClearHandler extends k_2 implements u7.a_2 {

	public BluetoothDeviceClearHandler(SelectBluetoothDeviceBottomDialog dialog) {
		super(0);

		this.dialog = dialog;
	}

	@Override
	public final Object l() {
		SelectBluetoothDeviceBottomDialog dialog = this.dialog;
		((EditVehicleViewModel) dialog.vehicleViewModel.getValue()).getEvents().send(VehicleEditEvent.ShowBluetoothDevices.instance);
		// Runs right after the event is sent.
		dialog.o0();
		return r_2.a;
	}

	public final SelectBluetoothDeviceBottomDialog dialog;
}
