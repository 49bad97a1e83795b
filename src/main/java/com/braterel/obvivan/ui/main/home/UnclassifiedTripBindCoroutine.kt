/*
 * Fills the text views of a map trip row from one Trip, in the same way as the no-map binding, but
 * reading strings and the time pattern from the holder's ctx rather than context. Views the holder
 * lacks are skipped.
 */
package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Trip
import app.base.AppHelpers.timeFormatPattern
import money.Money

suspend inline fun HomeAdapter.TripMapViewHolder.bindUnclassifiedTrip(adapter: HomeAdapter, trip: Trip) {
    distanceView?.text = adapter.preferences.format(trip.distance, true)

    // With no calculated amount, Money(0) is formatted into the hint instead.
    val tripAmount = adapter.formatter.calculate(trip) ?: Money(0)
    potentialAmountView?.hint = ctx.getString(
        R.string.classify_trip,
        adapter.tripRepository.format(tripAmount))

    startAddressView?.text = adapter.addressFormatter.formatAddress(trip.startAddress)
    endAddressView?.text = adapter.addressFormatter.formatAddress(trip.endAddress)

    startTimeView?.text = trip.startedAt.toString(timeFormatPattern(ctx))
    endTimeView?.text = trip.endedAt.toString(timeFormatPattern(ctx))
}
