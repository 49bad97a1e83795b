@file:JvmName("VehicleMapper")

package util

import com.braterel.obvivan.data.db.entities.VehicleEntity
import com.braterel.obvivan.data.entities.Vehicle

/**
 * Field for field between the vehicles row and the Vehicle the screens edit.
 */
fun VehicleEntity.toVehicle(): Vehicle =
    Vehicle(id, nickname, year, isPrimary, odometerReading.toMutableList(), bluetoothId, notes, createdAt, updatedAt, archived)

fun Vehicle.toEntity(): VehicleEntity =
    VehicleEntity(id, nickname, year, isPrimary, odometerReading, bluetoothId, notes, createdAt, updatedAt, archived)
