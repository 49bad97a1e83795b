package app.callbacks

import app.data.TripRepository
import app.data.VehicleRepository
import app.repository.AppConfigRepository
import app.vehicle.VehicleByBluetoothIdCoroutine
import com.braterel.obvivan.data.entities.Vehicle
import usecases.trips.runBody

/**
 * One holder the components give to three users; each constructor fills the one field its user
 * reads: the fix thresholds (appConfig, IsValidLocation), the vehicle by Bluetooth name
 * (vehicleRepository, BluetoothReceiver) and the import's trip lookups (tripDao).
 */
class ImportTripsRepository private constructor(
    @JvmField val appConfig: AppConfigRepository?,
    @JvmField val vehicleRepository: VehicleRepository?,
    @JvmField val tripDao: TripRepository?
) {
    constructor(appConfig: AppConfigRepository) : this(appConfig, null, null)
    constructor(vehicleRepository: VehicleRepository) : this(null, vehicleRepository, null)
    constructor(tripDao: TripRepository) : this(null, null, tripDao)

    /** The vehicle paired with the Bluetooth device of this name, if any. */
    suspend operator fun invoke(bluetoothId: String): Vehicle? =
        VehicleByBluetoothIdCoroutine(this, bluetoothId, null).runBody()
}
