/*
 * Gives the vehicles screen a live list of vehicles that are not archived, a stream of one-off
 * events, and an action that archives a swiped vehicle. Both streams are lazy and are created on
 * the first read of .value.
 */
package com.braterel.obvivan.ui.main.settings.vehicles

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import app.data.VehicleRepository
import androidx.lifecycle.map
import com.braterel.obvivan.data.entities.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.braterel.core.lifecycle.BaseEvent
import base.BaseViewModel
import base.EventLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VehiclesViewModel @Inject constructor(
    private val coreServices: VehicleRepository,
    private val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val events = lazy { EventLiveData<BaseEvent>() }
    /**
     * Each repository emission is filtered, so a vehicle saved with archived = true drops out of
     * the next list.
     */
    val vehicles = lazy { coreServices.observeVehicles().map { it.filterNot(Vehicle::archived) } }

    init {
        // Tracked once for each view model instance, not each time the view is recreated.
        analyticsCore.trackEvent("vehicles_list_shown")
    }

    /** A vehicle swiped away: archived, so the list leaves it out while its trips keep it. */
    fun removeVehicle(vehicle: Vehicle) = launch {
        // The save runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) { coreServices.saveVehicle(vehicle.copy(archived = true)) }
    }

}
