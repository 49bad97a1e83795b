/*
 * Shows an active trip's summary as "distance / amount", with the distance including its unit and
 * the amount freshly calculated from the trip.
 */
package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip
import money.Money

internal suspend fun HomeAdapter.bindActiveTripCoroutine(viewHolder: HomeAdapter.TripSummaryViewHolder, trip: Trip) {
    // A null result from calculate falls back to Money(0), so the amount part is never missing.
    val formattedAmount = this@bindActiveTripCoroutine.tripRepository.format(
        this@bindActiveTripCoroutine.formatter.calculate(trip) ?: Money(0),
    )
    val formattedDistance = this@bindActiveTripCoroutine.preferences.format(
        value = trip.distance,
        withUnit = true,
    )
    viewHolder.tripDistanceView.text = String.format("%s / %s", formattedDistance, formattedAmount)
}
