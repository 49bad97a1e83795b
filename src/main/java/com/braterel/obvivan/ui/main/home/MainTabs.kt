package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.ui.main.MainEvent
import com.braterel.obvivan.ui.main.MainViewModel

/**
 * The home tab's requests to the main screen, which MainFragment turns into navigation: "drive"
 * opens the trip the home view model kept as selectedTrip (MainEventOpenMap), any other tab
 * ("classify") shows the trips list tab (MainEventOpenHistory).
 */
fun MainViewModel.switchTab(tab: String) = events.send(
    when (tab) {
        "drive" -> MainEvent.MainEventOpenMap.INSTANCE
        else -> MainEvent.MainEventOpenHistory.INSTANCE
    }
)
