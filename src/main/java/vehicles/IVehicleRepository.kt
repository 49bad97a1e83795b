package vehicles

/**
 * The vehicles the report's vehicle filter offers.
 */
typealias IVehicleRepository = app.data.VehicleRepository
