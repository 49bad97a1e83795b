package app.callbacks

import app.data.TripRepository
import app.data.VehicleRepository
import app.repository.AppConfigRepository
import app.imports.FilterImportByExistingTripsContinuation
import app.vehicle.VehicleByBluetoothIdCoroutine
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.imports.TripForImport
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

    /**
     * The imported trips not already stored (FilterImportByExistingTrips): those equal to no
     * stored trip started within the import's time span, read through [tripDao].
     */
    suspend fun filterByExistingTrips(trips: List<TripForImport>): List<TripForImport> =
        FilterImportByExistingTripsContinuation(trips, this, null).runBody()
}
