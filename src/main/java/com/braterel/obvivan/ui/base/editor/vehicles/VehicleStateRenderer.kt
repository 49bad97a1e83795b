/*
 * Acts as a function object that writes one VehicleEditUiState into the bound views. Each state
 * subtype has its own when branch, and each branch touches one widget group.
 */
package com.braterel.obvivan.ui.base.editor.vehicles

import androidx.core.view.isVisible
import com.braterel.obvivan.R
import views.refresh
import editor.VehicleEditAdapter as OdometerReadingAdapter
import editor.VehicleEditAdapter.Row
import binding.UiBinding

class VehicleStateRenderer(val state: VehicleEditUiState) : (UiBinding) -> Unit {
    override fun invoke(ui: UiBinding) {
        when (state) {
            is VehicleEditUiState.BluetoothNameState -> ui.nicknameField.let {
                it.text = state.deviceName
                it.refresh()
            }
            is VehicleEditUiState.ToastState -> ui.yearField.text = state.text
            is VehicleEditUiState.ErrorState -> ui.notesField.text = state.message
            is VehicleEditUiState.LoadingState -> ui.primaryCheck.isChecked = state.loading
            is VehicleEditUiState.OdometerListState -> {
                // Exactly one of the add button and the readings container is visible at a time.
                ui.addOdometerReadingsButton.isVisible = !state.hasReadings
                ui.odometerReadingsContainer.isVisible = state.hasReadings
                // The cast expects the list to have been given this adapter type beforehand.
                val adapter = ui.odometerList.adapter as OdometerReadingAdapter
                val newList = mutableListOf<Row>()
                // Readings become type 1 rows, and one type 2 row holding the add-label resource
                // always goes last.
                newList += state.readings.map { Row(1, it) }
                newList += Row(2, R.string.vehicle_add_odometer)
                // The whole row list is replaced on every readings state.
                adapter.rows.update(newList, null)
            }
            is VehicleEditUiState.ButtonState -> ui.saveButton.isEnabled = state.enabled
            is VehicleEditUiState.FormState -> ui.bluetoothPairButton.let {
                // The button is hidden on devices with no adapter, and its text is the stored
                // Bluetooth id, which may be null.
                it.isVisible = state.enabled
                it.text = state.name
            }
        }
    }
}
