package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import com.braterel.obvivan.data.entities.Classification

suspend inline fun HomeAdapter.submitList(trips: List<Trip>) {
    val adapterItems = trips
        // Trips are grouped by the day they started on, in the trip's own zone
        .groupBy { trip ->
            trip.startedAt.run {
                LocalDate(millis, zone).toDateTimeAtStartOfDay(zone)
            }
        }
        // Each day gets a header item (type 1) followed by its trips
        .flatMap { item ->
            (listOf(HomeAdapter.AdapterItem(
                1,
                item.key)) + item.value
                .map {
                    HomeAdapter.AdapterItem(
                        when (it.classification) {
                            // Unclassified trips split on the polyline: null gives type 3,
                            // otherwise type 2. Any other classification is type 4.
                            Classification.Unclassified -> {
                                when (it.polyline) {
                                    null -> 3
                                    else -> 2
                                }
                            }
                            else -> 4
                        },
                        it)
                })
        }

    // Grouping runs on the caller's dispatcher; only the list swap and refresh run on Main.
    withContext(Dispatchers.Main) {
        items.clear()
        // A type 9 item always comes first, ahead of the first day header.
        items.add(HomeAdapter.AdapterItem(9, Any()))
        items.addAll(adapterItems)
        notifyDataSetChanged()

        updateState()
    }
}

/**
 * Groups and hands [trips] to the adapter from a new coroutine on the IO dispatcher; the list swap
 * itself runs on Main (HomeStateRenderer's trips event).
 */
fun HomeAdapter.launchSubmitList(trips: List<Trip>) {
    kotlinx.coroutines.MainScope().launch(Dispatchers.IO) { submitList(trips) }
}
