/*
 * Computes a trip's reimbursement through the injected calculator, with parking and tolls handled
 * by classification.
 */
package usecases.trips

import money.Money
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Trip

class ReimbursementCalculator(private val calculateReimbursementValue: TripSyncManager) {
    fun calculate(trip: Trip): Money? {
        return if (trip.classification == Classification.Unclassified) {
            // Unclassified trips are priced as Business, then their own parking and tolls are
            // added.
            calculateReimbursementValue.calculate(trip.copy(classification = Classification.Business))
                .plus(trip.parking).plus(trip.tolls)
        } else {
            calculateReimbursementValue.calculate(trip.copy(tolls = Money(0), parking = Money(0)))
        }
    }
}
