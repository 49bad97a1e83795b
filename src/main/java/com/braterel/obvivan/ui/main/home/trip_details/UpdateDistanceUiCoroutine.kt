/*
 * Formats the trip's distance with its unit and publishes it as a Details state, doing nothing
 * when no trip is loaded.
 */
package com.braterel.obvivan.ui.main.home.trip_details

suspend fun updateDistanceUi(viewModel: TripDetailsViewModel) {
    viewModel.trip?.let {
        viewModel.formatDistance.format(it.distance, withUnit = true).let { distance ->
            viewModel.isDistanceEnabled.value = TripDetailsState.Details(distance)
        }
    }
}
