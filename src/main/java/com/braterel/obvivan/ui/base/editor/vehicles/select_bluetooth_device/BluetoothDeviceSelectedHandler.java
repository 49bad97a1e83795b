package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device;

import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;

import core.r_2;

import u7.l_2;

import v7.j_2;
import v7.k_2;

public final class BluetoothDeviceSelectedHandler extends k_2 implements l_2 {

	public BluetoothDeviceSelectedHandler(SelectBluetoothDeviceBottomDialog dialog) {
		super(1);

		this.dialog = dialog;
	}

	@Override
	public final Object k(Object o) {
		String id = (String) o;
		SelectBluetoothDeviceBottomDialog dialog = this.dialog;
		EditVehicleViewModel vehicleViewModel = (EditVehicleViewModel) dialog.vehicleViewModel.getValue();

		Vehicle vehicle = vehicleViewModel.getVehicle();
		// Picking the id the vehicle already has skips the update; a null vehicle counts as having
		// a null id.
		if(!j_2.a(vehicle != null ? vehicle.getBluetoothId() : null, id)) {
			// The vehicle is read again and may be null here, in which case only the view model
			// calls below run.
			vehicle = vehicleViewModel.getVehicle();
			if(vehicle != null) {
				vehicle.setBluetoothId(id);
			}
			vehicleViewModel.updateBluetooth();
			vehicleViewModel.getChanged();
		}
		// Runs whether or not the id changed.
		dialog.o0();
		return r_2.a;
	}

	public final SelectBluetoothDeviceBottomDialog dialog;
}
