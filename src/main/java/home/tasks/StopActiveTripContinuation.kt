package home.tasks

import com.braterel.obvivan.ui.main.home.HomeViewModel

internal suspend fun HomeViewModel.stopActiveTrip() {
    // Called from a task, so the stop is passed as not manual.
    currentTrip.stopTrip(byTimeout = false)
}
