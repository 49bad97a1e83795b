package app.vehicle

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import database.AppDatabase

/**
 * Finds the names of all paired devices which are not allocated to another vehicle.
 */
@SuppressLint("MissingPermission")
suspend fun PairedDevicesInvokeLambda(
    localDb: AppDatabase,
    currentVehicleNickname: String
): List<String> {
    val vehicleDao = localDb.vehicleDao

    // Exclude the vehicle being edited, so its own device stays selectable. Stored bluetoothId
    // values are matched against device names.
    val allocatedDeviceIds = vehicleDao.getAll()
        .filter { it.nickname != currentVehicleNickname }
        .mapNotNull { it.bluetoothId }

    val adapter = BluetoothAdapter.getDefaultAdapter()

    return adapter.bondedDevices
        .filterNot { it.name in allocatedDeviceIds }
        .map { it.name }
}
