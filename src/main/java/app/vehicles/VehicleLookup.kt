package app.vehicles

import app.data.VehicleRepository
import com.braterel.obvivan.data.entities.Vehicle

/**
 * The vehicles the trip tracker picks the primary one from when a trip has none.
 */
class VehicleLookup(private val vehicleRepository: VehicleRepository) {
    fun getAll(): List<Vehicle> = vehicleRepository.getAllVehicles()
}
