/*
 * Fills the text views of a trip row that has no map from one Trip: distance, a hint carrying the
 * trip's computed amount, both addresses and both times. Safe calls skip any view the holder
 * lacks.
 */
package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip
import app.base.AppHelpers.timeFormatPattern
import money.Money

suspend inline fun HomeAdapter.TripViewHolder.bindNoMapTrip(adapter: HomeAdapter, trip: Trip) {
    distanceView?.text = adapter.preferences.format(trip.distance, true)

    // A null calculation falls back to Money(0), so the hint still shows a formatted amount
    // instead of being left unset.
    val tripAmount = adapter.formatter.calculate(trip) ?: Money(0)
    potentialAmountView?.hint = context.getString(
        R.string.classify_trip,
        adapter.tripRepository.format(tripAmount))

    startAddressView?.text = adapter.addressFormatter.formatAddress(trip.startAddress)
    endAddressView?.text = adapter.addressFormatter.formatAddress(trip.endAddress)

    startTimeView?.text = trip.startedAt.toString(timeFormatPattern(context))
    endTimeView?.text = trip.endedAt.toString(timeFormatPattern(context))
}
