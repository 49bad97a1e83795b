/*
 * Fills a classified trip row with its distance, purpose, amount, both addresses and both times,
 * taking every formatter and the context from the given adapter.
 */
package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip
import app.base.AppHelpers.timeFormatPattern

/**
 * Shows the stored loggedValue, not a recomputed amount; both times use the pattern from
 * timeFormatPattern(adapter.ctx).
 */
internal suspend fun HomeAdapter.ClassifiedTripViewHolder.bindClassifiedTripCoroutine(adapter: HomeAdapter, trip: Trip) {
    // Each view is nullable, so the safe calls skip any field whose view is absent from the row's
    // layout.
    distanceView?.text = with(adapter.preferences) {
        // Passing true asks the preferences formatter to append the distance unit.
        trip.distance.let { distance -> format(distance, true) }
    }

    purposeView?.text = trip.purpose

    amountView?.text = adapter.tripRepository.format(trip.loggedValue)

    startAddressView?.text = adapter.addressFormatter.formatAddress(trip.startAddress)

    endAddressView?.text = adapter.addressFormatter.formatAddress(trip.endAddress)

    startTimeView?.text = trip.startedAt.toString(
        timeFormatPattern(adapter.ctx),
    )

    endTimeView?.text = trip.endedAt.toString(
        timeFormatPattern(adapter.ctx),
    )
}
