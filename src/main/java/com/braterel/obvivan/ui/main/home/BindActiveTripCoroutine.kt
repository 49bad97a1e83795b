package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip
import formatting.AmountFormatter

/**
 * Shows the rounded distance and the formatted amount in one view as "<distance> / <amount>".
 */
internal suspend fun HomeAdapter.bindActiveTripCoroutine(viewHolder: HomeAdapter.ActiveTripViewHolder, trip: Trip) {
    val formattedAmount = AmountFormatter.format(
        this@bindActiveTripCoroutine.tripRepository,
        this@bindActiveTripCoroutine.formatter(trip),
    )
    val formattedDistance = this@bindActiveTripCoroutine.preferences(
        distanceInMeters = trip.distance,
        shouldRound = true,
    )
    // String.format uses the default locale.
    viewHolder.tripDistanceAndPotentialView.text = String.format("%s / %s", formattedDistance, formattedAmount)
}
