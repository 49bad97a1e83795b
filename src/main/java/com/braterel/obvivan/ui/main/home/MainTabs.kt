package com.braterel.obvivan.ui.main.home

import com.braterel.obvivan.ui.main.MainEvent
import com.braterel.obvivan.ui.main.MainViewModel

/**
 * The home tab's request to the main screen to show a tab; the only one it asks for is the trips
 * list ("classify", after a first classification), which MainFragment selects in its bottom
 * navigation (MainEventOpenHistory).
 */
fun MainViewModel.switchTab(@Suppress("UNUSED_PARAMETER") tab: String) =
    events.send(MainEvent.MainEventOpenHistory.INSTANCE)
