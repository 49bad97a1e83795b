package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip
import formatting.AmountFormatter
import util.timeFormatPattern

/**
 * Shows the stored loggedValue, not a recomputed amount; both times use the pattern from
 * timeFormatPattern(adapter.context).
 */
internal suspend fun HomeAdapter.ClassifiedTripViewHolder.bindClassifiedTripCoroutine(adapter: HomeAdapter, trip: Trip) {
    distanceView.text = with(adapter.preferences) {
        trip.distance.let { distance -> this(distance, true) }
    }

    // A null purpose leaves the view empty.
    purposeView.text = trip.purpose

    amountView.text = AmountFormatter.format(adapter.tripRepository, trip.loggedValue)

    startAddressView.text = adapter.addressFormatter.formatAddress(trip.startAddress)

    endAddressView.text = adapter.addressFormatter.formatAddress(trip.endAddress)

    startTimeView.text = trip.startedAt.s(
        timeFormatPattern(adapter.context),
    )

    endTimeView.text = trip.endedAt.s(
        timeFormatPattern(adapter.context),
    )
}
