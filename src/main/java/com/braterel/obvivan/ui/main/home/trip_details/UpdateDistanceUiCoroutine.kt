package com.braterel.obvivan.ui.main.home.trip_details

suspend fun updateDistanceUi(viewModel: TripDetailsViewModel) {
    viewModel.trip?.let {
        // Nothing is emitted when there is no trip or formatting returns null.
        viewModel.formatDistance(it.distance, shortFormat = true)?.let { distance ->
            viewModel.uiState.value = TripDetailsUiState.DistanceChanged(distance)
        }
    }
}
