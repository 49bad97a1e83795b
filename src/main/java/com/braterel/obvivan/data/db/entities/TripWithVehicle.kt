/*
 * Pairs a trip with its vehicle, which is null when there is none.
 */
package com.braterel.obvivan.data.db.entities

/**
 * Neither entity is a data class, so equality here compares them by reference.
 */
data class TripWithVehicle(
    val tripEntity: TripEntity,
    val vehicleEntity: VehicleEntity? = null
)
