/*
 * Holds the distance unit choice as a metric flag and exposes it as two complementary toggled
 * states, one per row. On start it reads the flag off the main thread. Each intent writes the new
 * flag, republishes both states and then emits Close.
 */
package com.braterel.obvivan.ui.main.settings.distance_unit

import app.analytics.AnalyticsCore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import base.EventLiveData
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.SettingsStore

class DistanceUnitViewModel(
    private val analyticsCore: AnalyticsCore,
    private val settingsRepository: SettingsStore,
    private val store: SettingsStore,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val milesState by lazy { MutableLiveData<ViewState>() }
    private val kilometersState by lazy { MutableLiveData<ViewState>() }
    val states = listOf(milesState, kilometersState)
    val events by lazy { EventLiveData<Event>() }

    init {
        launch {
            // Store access runs on the IO dispatcher, and the state updates below run only after
            // it returns.
            val isKilometers = withContext(Dispatchers.IO) {
                settingsRepository.isMetricSystem()
            }
            // For a stored metric flag of true, miles gets MilesToggled(false) and kilometers gets
            // KilometersToggled(true).
            milesState.value = DistanceUnitEvent.MilesToggled(!isKilometers)
            kilometersState.value = DistanceUnitEvent.KilometersToggled(isKilometers)
        }
    }

    /**
     * Stores the chosen unit (metric for kilometres), shows it selected and closes the dialog.
     */
    fun sendIntent(intent: DialogIntent) {
        launch {
            // Any intent other than ToggleKilometers selects miles.
            val isKilometers = intent == DialogIntent.ToggleKilometers
            withContext(Dispatchers.IO) {
                store.setMetricSystem(isKilometers)
            }
            milesState.value = DistanceUnitEvent.MilesToggled(!isKilometers)
            kilometersState.value = DistanceUnitEvent.KilometersToggled(isKilometers)
            events.send(Event.Close)
        }
    }
}
