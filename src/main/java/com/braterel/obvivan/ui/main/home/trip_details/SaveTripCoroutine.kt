/*
 * Writes the loaded trip through tripRouteUpdater on the IO dispatcher, then posts TripSaved.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveTrip(viewModel: TripDetailsViewModel) {
    viewModel.trip?.let {
        withContext(Dispatchers.IO) { viewModel.tripRouteUpdater.saveTrip(it, false) }
    }
    // TripSaved is posted even when no trip is loaded.
    viewModel.events.value = TripDetailsEvent.TripSaved.INSTANCE
}
