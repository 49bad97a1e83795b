package app.ui.actions

import app.data.TripRepository
import com.braterel.obvivan.data.entities.Classification
import usecases.trips.SetClassificationUseCase
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager

/**
 * Classifies a finished trip from its notification's buttons (SetClassificationUseCase): the trip
 * store, the reimbursement calculator and the trip saver it works with.
 */
class FinishedTripActions(
    @JvmField val tripDao: TripRepository,
    @JvmField val calculator: TripSyncManager,
    @JvmField val routeUpdater: TripRouteUpdater
) {
    suspend operator fun invoke(tripId: String, classification: Classification): Long? =
        SetClassificationUseCase(this, tripId, classification).invoke()
}
