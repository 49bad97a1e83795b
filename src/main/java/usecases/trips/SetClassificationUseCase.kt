/*
 * Reclassifies one stored trip: it loads the trip by id, sets the classification, clears purpose,
 * recalculates reimbursement and saves without sync.
 */
package usecases.trips

import app.ui.actions.FinishedTripActions as SetClassificationForTrip
import com.braterel.obvivan.data.entities.Classification

class SetClassificationUseCase(
    private val useCase: SetClassificationForTrip,
    private val tripId: String,
    private val classification: Classification
) {
    suspend operator fun invoke(): Long? {
        // Returns null when no trip matches tripId.
        val trip = useCase.tripDao.getTrip(tripId) ?: return null
        trip.classification = classification
        trip.purpose = null
        trip.reimbursementValue = useCase.calculator.calculate(trip)
        return useCase.routeUpdater.saveTrip(trip, false)
    }
}
