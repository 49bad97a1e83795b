/*
 * Declares the database entry point: an abstract RoomDatabase with one DAO accessor each for
 * vehicles, trips, purposes and current-trip locations.
 */
package com.braterel.obvivan.data.db

import androidx.room.RoomDatabase
import app.data.dao.CurrentTripLocationDao
import app.data.dao.PurposeDao
import app.data.dao.TripDao
import app.data.dao.VehicleDao

/**
 * Left abstract, so a concrete implementation must supply every DAO accessor.
 */
abstract class Database : RoomDatabase() {
    abstract fun vehicleDao(): VehicleDao
    abstract fun tripDao(): TripDao
    abstract fun purposeDao(): PurposeDao
    abstract fun currentTripLocationDao(): CurrentTripLocationDao
}
