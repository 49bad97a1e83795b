package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.db.entities.VehicleEntity
import com.braterel.obvivan.data.entities.Vehicle
import app.data.dao.VehicleDao
import util.toEntity
import util.toVehicle

/**
 * Repository for vehicle data operations
 */
class VehicleRepository(database: Database) {

    val dao: VehicleDao = database.vehicleDao()

    // The lookup matches bluetooth_id: its callers (the Bluetooth receiver's vehicle lookup) pass
    // the connected device's address as id.
    fun getVehicleById(id: String): Vehicle? {
        return dao.getById(id)?.toVehicle()
    }

    /**
     * Each call returns a new mutable list, which is empty when the table has no rows.
     */
    fun getAllVehicles(): java.util.ArrayList<Vehicle> {
        val vehicles = java.util.ArrayList<Vehicle>()
        for (vehicle in dao.getAll()) {
            vehicles.add(vehicle.toVehicle())
        }
        return vehicles
    }

    fun countVehicles(): Int {
        return dao.count()
    }

    fun observeVehicles(): LiveData<List<Vehicle>> {
        @Suppress("UNCHECKED_CAST")
        return (dao.observeAll() as LiveData<List<VehicleEntity>>).map { entities: List<VehicleEntity> ->
            entities.map { it.toVehicle() }
        }
    }

    /**
     * Each save stamps updatedAt on a copy, so the caller's object keeps its old timestamp while
     * the stored row gets the time of this write.
     */
    fun saveVehicle(vehicle: Vehicle) {
        // A new primary vehicle leaves no other vehicle primary.
        if (vehicle.isPrimary) {
            dao.clearAllPrimary()
        }
        val updatedVehicle = vehicle.copy(
            updatedAt = System.currentTimeMillis()
        )
        val entity = updatedVehicle.toEntity()
        // Insert first; fall back to an update when the insert fails
        try {
            dao.insert(entity)
        } catch (e: Throwable) {
            dao.update(entity)
        }
    }
}
