/*
 * Holds one stored trip: its time span, route polyline, start and end places, purpose,
 * classification, vehicle, distance, money amounts and sync status. Only syncState and syncError
 * are var, so they are the only fields that can change after construction.
 */
package com.braterel.obvivan.data.db.entities

import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import money.Money

/**
 * Timestamp defaults read the clock at construction, so a trip built without startedAt and endedAt
 * spans almost no time.
 */
open class TripEntity(
    val id: String,
    val name: String,
    val startedAt: Long = System.currentTimeMillis(),
    val endedAt: Long = System.currentTimeMillis(),
    val purpose: String?,
    val polyline: String?,
    val startCountry: String?,
    val startCity: String?,
    val startRegion: String?,
    val startAddress: String?,
    val endCountry: String?,
    val endCity: String?,
    val endRegion: String?,
    val endAddress: String?,
    val classification: Classification?,
    val source: Source,
    val vehicleId: String?,
    val notes: String?,
    val distance: Int,
    val parking: Money = Money(0),
    val tolls: Money = Money(0),
    val reimbursementValue: Money = Money(0),
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    var syncState: Int? = null,
    var syncError: String? = null,
    val archived: Boolean = false
)
