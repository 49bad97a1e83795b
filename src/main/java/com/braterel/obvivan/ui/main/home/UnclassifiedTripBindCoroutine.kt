package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip

suspend inline fun HomeAdapter.UnclassifiedTripViewHolder.bindUnclassifiedTrip(adapter: HomeAdapter, trip: Trip) {
    distanceView.text = adapter.preferences.format(trip.distance, true)

    val tripAmount = adapter.formatter.toMoney(trip)
    // Set as a hint, not text: the formatted amount is visible only while the view is empty,
    // filling the classify_trip string's format argument.
    potentialAmountView.hint = context.getString(
        R.string.classify_trip,
        adapter.moneyFormatter.format(tripAmount))

    startAddressView.text = adapter.addressFormatter.format(trip.startAddress)
    endAddressView.text = adapter.addressFormatter.format(trip.endAddress)

    startTimeView.text = trip.startedAt.s(timeFormatPattern(context))
    endTimeView.text = trip.endedAt.s(timeFormatPattern(context))
}
