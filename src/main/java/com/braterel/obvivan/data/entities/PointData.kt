package com.braterel.obvivan.data.entities

/**
 * Plain coordinate holder for when no trip data is needed.
 */
data class PointData(
    override val latitude: Double, override val longitude: Double
) : Point
