/*
 * Runs when pairing is requested: it checks the connect permission and whether an adapter is
 * present and switched on, then loads the paired devices off the main thread. It posts them
 * together with the vehicle's current Bluetooth id.
 */
package com.braterel.obvivan.ui.base.editor.vehicles

import android.bluetooth.BluetoothAdapter
import android.os.Build
import devices.GetPairedDevices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditVehicleViewModel.bluetoothPairButtonClicked() {
    // From Android 12 on, listing paired devices needs the BLUETOOTH_CONNECT permission
    if (Build.VERSION.SDK_INT >= 31 &&
        permissionChecker.context.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0
    ) {
        // A missing permission posts OdometerClicked and ends the job before any adapter call is
        // made.
        events.value = VehicleEditEvent.OdometerClicked
        return
    }
    val adapter = BluetoothAdapter.getDefaultAdapter()
    if (adapter == null || !adapter.isEnabled) {
        // A device with no adapter, or with Bluetooth switched off, gets this event instead of a
        // device list.
        events.value = VehicleEditEvent.AddOdometerClicked
        return
    }
    val name = vehicle?.nickname
    // The lookup runs on the IO dispatcher, and the event is set only after withContext returns to
    // the caller's context.
    val devices = withContext(Dispatchers.IO) { GetPairedDevices(bluetoothRepository, name)() }
    events.value = VehicleEditEvent.BluetoothClicked(vehicle?.bluetoothId, devices)
}
