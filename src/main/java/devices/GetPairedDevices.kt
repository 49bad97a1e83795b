package devices

import app.vehicle.PairedDevicesInvokeLambda
import database.AppDatabase

/**
 * The bonded Bluetooth devices a vehicle can be paired with: those no other vehicle holds
 * (PairedDevicesInvokeLambda). [nickname] is the vehicle being edited.
 */
class GetPairedDevices(private val database: AppDatabase, private val nickname: String?) {
    suspend operator fun invoke(): List<String> = PairedDevicesInvokeLambda(database, nickname ?: "")
}
