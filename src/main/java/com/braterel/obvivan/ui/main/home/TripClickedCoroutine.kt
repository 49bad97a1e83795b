package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.data.entities.Trip

internal suspend fun HomeViewModel.tripClickedCoroutine(trip: Trip) {
    // selectedTrip is saved only on the settings path; history gets none.
    if (tripSettings()) {
        this.savedStateHandle.d(
            "selectedTrip",
            trip,
        )
        this.navigationEvents.h(HomeAction.HomeActionOpenSettings)
    } else {
        this.navigationEvents.h(HomeAction.HomeActionOpenHistory)
    }
}
