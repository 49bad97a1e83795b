package database

import app.data.VehicleRepository
import app.data.dao.VehicleDao

/**
 * The database's vehicle table as the paired-device lookup (PairedDevicesInvokeLambda) reads it,
 * over the vehicle repository.
 */
class AppDatabase(private val vehicles: VehicleRepository) {
    val vehicleDao: VehicleDao get() = vehicles.dao
}
