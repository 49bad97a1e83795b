package home.tasks

import com.braterel.obvivan.ui.main.home.HomeViewModel

internal suspend fun HomeViewModel.stopActiveTrip() {
    // The active trip card's stop button calls this: the user stops the trip, no timeout does.
    currentTrip.stopTrip(byTimeout = false)
}
