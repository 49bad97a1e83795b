package com.braterel.obvivan.data.db

import B0.l_2
import app.data.dao.CurrentTripLocationDao
import app.data.dao.PurposeDao
import app.data.dao.TripDao
import app.data.dao.VehicleDao

/**
 * Abstract; a concrete subclass supplies each DAO getter, one per entity type.
 */
abstract class Database : l_2() {
    abstract fun getVehicleDao(): VehicleDao
    abstract fun getTripDao(): TripDao
    abstract fun getPurposeDao(): PurposeDao
    abstract fun getLocationDao(): CurrentTripLocationDao
}
