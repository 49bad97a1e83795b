package valuation

import com.braterel.obvivan.data.entities.Trip
import money.Money

/**
 * What a trip is worth as a reimbursement; the reports value unclassified trips with it
 * (ViewModelComponent hands ReimbursementCalculator::calculate).
 */
fun interface TripValueCalculator {
    fun calculate(trip: Trip): Money
}
