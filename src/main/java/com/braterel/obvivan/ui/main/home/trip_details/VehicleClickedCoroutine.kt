/*
 * Checks premium status on the IO dispatcher, then asks the UI to show the trip's vehicle or posts
 * Close for other users.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun vehicleClicked(viewModel: TripDetailsViewModel) {
    val isPremium = withContext(Dispatchers.IO) { viewModel.isPremiumUser() }
    if (isPremium) {
        // The vehicle is null when no trip is loaded, and ShowVehicle is still posted.
        viewModel.events.value = TripDetailsEvent.ShowVehicle(viewModel.trip?.vehicle)
    } else {
        viewModel.events.value = TripDetailsEvent.Close.INSTANCE
    }
}
