package com.braterel.obvivan.ui.main.settings.distance_unit

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import arch.BaseViewModel
import arch.EventLiveData
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import local.TripLocalSource
import storage.AppDatabase

class DistanceUnitViewModel(
    private val analyticsCore: AnalyticsCore,
    private val settingsRepository: TripLocalSource,
    private val store: AppDatabase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val milesState by lazy { MutableLiveData<ViewState>() }
    private val kilometersState by lazy { MutableLiveData<ViewState>() }
    val states = listOf(milesState, kilometersState)
    val events by lazy { EventLiveData<Event>() }

    /**
     * Both rows come from a single isKilometers read, so exactly one of them starts selected.
     */
    init {
        launch {
            // The setting is read inside withContext; both states are posted only after it
            // returns.
            val isKilometers = withContext(Dispatchers.b) {
                settingsRepository.isKilometers()
            }
            milesState.h(ViewState.MilesToggled(!isKilometers))
            kilometersState.h(ViewState.KilometersToggled(isKilometers))
        }
    }
}
