package com.braterel.obvivan.ui.main.home.trip_details

suspend fun saveButtonClicked(viewModel: TripDetailsViewModel) {
    if (viewModel.isPremiumUser()) {
        // Launched in its own coroutine, so the click is logged without waiting for the save.
        viewModel.launch { saveTrip(viewModel) }
        viewModel.analytics.logEvent("trip_save_clicked") { viewModel.tripAnalyticsProperties() }
    } else {
        viewModel.events.value = TripDetailsEvent.DismissRequested
    }
}
