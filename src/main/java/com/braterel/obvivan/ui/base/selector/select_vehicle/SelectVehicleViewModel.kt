/*
 * Loads all vehicles once, when the view model is created, and publishes them as a single Loaded
 * state. It also passes the id of any vehicle given under the "vehicle" key, so that vehicle can
 * be marked as current.
 */
package com.braterel.obvivan.ui.base.selector.select_vehicle

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import app.data.VehicleRepository as VehicleDao
import base.BaseViewModel
import com.braterel.obvivan.ui.base.editor.getAll
import com.braterel.obvivan.ui.base.editor.lazyMutable
import com.braterel.obvivan.ui.base.selector.select_vehicle.VehicleState as ViewState
import com.braterel.obvivan.data.entities.Vehicle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectVehicleViewModel @Inject constructor(private val vehicleRepository: VehicleDao, analyticsCore: AnalyticsCore, private val savedStateHandle: SavedStateHandle): BaseViewModel() {

    /**
     * Holds no value until loading finishes, so observers see nothing before then.
     */
    private val stateLiveData by lazyMutable<ViewState.Loaded>()

    val states = listOf(stateLiveData)

    init {
        launch {
            val vehicles = vehicleRepository.getAll()
            stateLiveData.value = ViewState.Loaded(savedStateHandle.get<Vehicle?>("vehicle")?.id, vehicles)
        }
    }
}
