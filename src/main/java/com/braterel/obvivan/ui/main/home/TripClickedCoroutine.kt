/*
 * Routes a tapped trip. When tripSettings() is true the trip is stored under "selectedTrip" and
 * settings open; otherwise history opens.
 */
package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip

internal suspend fun HomeViewModel.tripClickedCoroutine(trip: Trip) {
    if (tripSettings()) {
        this.savedStateHandle.set(
            "selectedTrip",
            trip,
        )
        this.navigationEvents.send(HomeAction.HomeActionOpenSettings.INSTANCE)
    } else {
        this.navigationEvents.send(HomeAction.HomeActionOpenHistory.INSTANCE)
    }
}
