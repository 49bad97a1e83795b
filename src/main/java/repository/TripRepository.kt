package repository

import android.content.Context
import app.imports.SaveImportedTripsContinuation
import com.braterel.obvivan.data.entities.imports.TripForImport
import usecases.trips.runBody

/**
 * Saves imported trips (SaveImportedTripsContinuation): each becomes a new trip with Source.Import
 * and a numbered title, all stored in one insert through [tripDao].
 */
class TripRepository(@JvmField val context: Context, @JvmField val tripDao: app.data.TripRepository) {

    /** The row ids of the trips stored. */
    suspend fun saveImportedTrips(trips: List<TripForImport>): List<Long> =
        SaveImportedTripsContinuation(this, trips, null).runBody()
}
