/*
 * Holds one recorded position (latitude, longitude, altitude) for the trip whose id is tripId.
 */
package com.braterel.obvivan.data.db.entities

class CurrentTripLocationEntity(
    var pk: Long = 0,
    val tripId: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val createdAt: Long = System.currentTimeMillis()
)
