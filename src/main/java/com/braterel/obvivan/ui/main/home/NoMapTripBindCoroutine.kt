package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip

suspend inline fun HomeAdapter.NoMapTripViewHolder.bindNoMapTrip(adapter: HomeAdapter, trip: Trip) {
    distanceView.text = adapter.preferences.format(trip.distance, true)

    val tripAmount = adapter.formatter.toMoney(trip)
    // The amount goes into the hint rather than the text, so it only appears while the view holds
    // no text of its own.
    potentialAmountView.hint = context.getString(
        R.string.classify_trip,
        adapter.moneyFormatter.format(tripAmount))

    startAddressView.text = adapter.addressFormatter.format(trip.startAddress)
    endAddressView.text = adapter.addressFormatter.format(trip.endAddress)

    startTimeView.text = trip.startedAt.s(timeFormatPattern(context))
    endTimeView.text = trip.endedAt.s(timeFormatPattern(context))
}
