/*
 * For premium users, sets the trip's classification, clears its purpose and recomputes its
 * reimbursement value, then refreshes the dependent view-model state. Other users get a Close
 * event.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import com.braterel.obvivan.data.entities.Classification

suspend fun setClassification(viewModel: TripDetailsViewModel, classification: Classification) {
    if (viewModel.isPremiumUser()) {
        viewModel.trip?.let {
            it.classification = classification
            it.purpose = null
            // The !! throws if the calculator returns null for this trip.
            it.reimbursementValue = viewModel.reimbursementCalculator.calculate(it)!!
        }
        // These refresh calls run even when no trip is loaded.
        viewModel.syncClassification()
        viewModel.updatePurposeVisibility()
        viewModel.updateReimbursementText()
        viewModel.updateHasChanges()
    } else {
        viewModel.events.value = TripDetailsEvent.Close.INSTANCE
    }
}
