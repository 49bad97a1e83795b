/*
 * Handles a save tap. Premium users get the trip saved through the view model's launch and a
 * "trip_save_clicked" event logged with the trip's analytics properties; other users get a Close
 * event.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import com.braterel.obvivan.ui.base.editor.logEvent

suspend fun saveButtonClicked(viewModel: TripDetailsViewModel) {
    if (viewModel.isPremiumUser()) {
        viewModel.launch { saveTrip(viewModel) }
        viewModel.analytics.logEvent("trip_save_clicked") { viewModel.tripAnalyticsProperties().forEach { (key, value) -> put(key, value) } }
    } else {
        viewModel.events.value = TripDetailsEvent.Close.INSTANCE
    }
}
