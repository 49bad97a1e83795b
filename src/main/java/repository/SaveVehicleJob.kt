package repository

import app.data.VehicleRepository
import com.braterel.obvivan.data.entities.Vehicle

/**
 * Stores the edited vehicle; a primary one leaves no other vehicle primary
 * (VehicleRepository.saveVehicle).
 */
class SaveVehicleJob(private val repository: VehicleRepository, private val vehicle: Vehicle) {
    operator fun invoke() = repository.saveVehicle(vehicle)
}
