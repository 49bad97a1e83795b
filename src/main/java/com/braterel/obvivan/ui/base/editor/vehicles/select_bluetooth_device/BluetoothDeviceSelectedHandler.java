/*
 * Handles a device id picked in the Bluetooth selection dialog. When the id differs from the
 * vehicle's current one, it is stored on the vehicle and the view model refreshes its Bluetooth
 * and changed state. The dialog is dismissed either way.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device;

import com.braterel.obvivan.data.entities.Vehicle;
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BluetoothDeviceSelectedHandler extends Lambda implements Function1 {

	public BluetoothDeviceSelectedHandler(SelectBluetoothDeviceBottomDialog dialog) {
		super(1);

		this.dialog = dialog;
	}

	@Override
	public final Object invoke(Object o) {
		String id = (String) o;
		SelectBluetoothDeviceBottomDialog dialog = this.dialog;
		EditVehicleViewModel vehicleViewModel = dialog.getViewModel();

		Vehicle vehicle = vehicleViewModel.getVehicle();
		// A missing vehicle counts as having a null id. A non-null pick then still runs both
		// refresh calls, with no vehicle to store the id on.
		if(!Intrinsics.areEqual(vehicle != null ? vehicle.getBluetoothId() : null, id)) {
			vehicle = vehicleViewModel.getVehicle();
			if(vehicle != null) {
				vehicle.setBluetoothId(id);
			}
			vehicleViewModel.updateBluetooth();
			vehicleViewModel.updateChanged();
		}
		dialog.dismiss();
		return Unit.INSTANCE;
	}

	public final SelectBluetoothDeviceBottomDialog dialog;
}
