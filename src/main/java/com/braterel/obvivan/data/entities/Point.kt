package com.braterel.obvivan.data.entities

/**
 * Minimal coordinate contract shared by trip samples and plain points.
 */
interface Point {
    val latitude: Double
    val longitude: Double
}
