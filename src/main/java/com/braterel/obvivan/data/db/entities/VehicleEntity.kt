/*
 * Holds a vehicle's nickname, year, Bluetooth id, notes and odometer readings, plus primary and
 * archived flags.
 */
package com.braterel.obvivan.data.db.entities

import com.braterel.obvivan.data.entities.OdometerValue

/**
 * The odometer list defaults to empty for a vehicle with no readings.
 */
class VehicleEntity(
    val id: String,
    val nickname: String,
    val year: Int?,
    val isPrimary: Boolean = false,
    val odometerReading: List<OdometerValue> = emptyList(),
    val bluetoothId: String?,
    val notes: String?,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val archived: Boolean = false
)
