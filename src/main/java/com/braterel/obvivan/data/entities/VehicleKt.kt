/*
 * Copy and emptiness helpers for Vehicle.
 */
@file:JvmName("VehicleKt")

package com.braterel.obvivan.data.entities

fun Vehicle.clone(): Vehicle {
    // Each entry is copied, so the clone shares no list.
    return copy(
        odometerReading =
            odometerReading
                .map { it.copy() }
                .toMutableList(),
    )
}

/**
 * Ignores id, timestamps and archived.
 */
fun Vehicle.isNotEmpty(): Boolean =
    nickname.isNotEmpty() ||
        year != null ||
        isPrimary ||
        odometerReading.isNotEmpty() ||
        !bluetoothId.isNullOrEmpty() ||
        !notes.isNullOrEmpty()
