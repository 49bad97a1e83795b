/*
 * Holds one vehicle's record for passing between Android components as a Parcelable; built without
 * arguments, it gets a random UUID id and the current time for both timestamps.
 */
package com.braterel.obvivan.data.entities

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class Vehicle(
    val id: String = UUID.randomUUID().toString(),
    var nickname: String = "",
    var year: Int? = null,
    var isPrimary: Boolean = false,
    var odometerReading: List<OdometerValue> = mutableListOf(),
    var bluetoothId: String? = null,
    var notes: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long = System.currentTimeMillis(),
    var archived: Boolean = false,
) : Parcelable
