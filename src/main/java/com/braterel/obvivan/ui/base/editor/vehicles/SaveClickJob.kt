/*
 * Saves the edited vehicle once it has a nickname, tells the screen how to close, and reports
 * which fields were filled.
 */
package com.braterel.obvivan.ui.base.editor.vehicles

import com.braterel.obvivan.ui.base.editor.sendEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.SaveVehicleJob

suspend fun EditVehicleViewModel.saveButtonClicked() {
    // A null vehicle also counts as having no nickname, so CompleteClicked is posted and nothing
    // is saved.
    if (vehicle?.nickname.isNullOrEmpty()) {
        events.value = VehicleEditEvent.CompleteClicked
        return
    }
    vehicle?.let {
        // The save runs on IO, and the events below are posted only after it returns.
        withContext(Dispatchers.IO) { SaveVehicleJob(vehicleRepository, it)() }
        val returnsVehicle = savedStateHandle.get<Boolean>("action_return_vehicle")
        // Only when the caller set action_return_vehicle to true is the saved vehicle handed back;
        // a missing or false flag posts CancelClicked.instance.
        if (returnsVehicle == true) events.value = VehicleEditEvent.VehicleRetrieved(it)
        else events.value = VehicleEditEvent.CancelClicked.instance
        // Only true or false flags are reported, never the field values themselves.
        analyticsCore.sendEvent("vehicle_saved") {
            vehicle?.let { vehicle ->
                put("name", vehicle.nickname.isNotEmpty())
                put("year", vehicle.year != null)
                put("primary", vehicle.isPrimary)
                put("bluetooth", vehicle.bluetoothId?.isNotEmpty() == true)
                put("odometer", vehicle.odometerReading.isNotEmpty())
                put("notes", vehicle.notes?.isNotEmpty() == true)
            }
        }
    }
}
