/*
 * Keeps the vehicle being edited in the SavedStateHandle and feeds one LiveData per form section,
 * each holding a VehicleEditUiState subtype that the renderer maps to a widget. On start it
 * creates a vehicle if none was passed, stores a copy under "originalVehicle" to detect edits, and
 * then fills every state once. The update methods read the vehicle from the handle again, so edits
 * to its fields reach the form only when one of them is called. One-shot results go out through
 * events.
 */
package com.braterel.obvivan.ui.base.editor.vehicles

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import app.vehicle.ContextHolder
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.ui.base.editor.getAll
import com.braterel.obvivan.ui.base.editor.sendEvent
import app.data.VehicleRepository as FileStore
import app.data.VehicleRepository as VehicleDao
import database.AppDatabase
import settings.SettingsStore as Preferences
import app.vehicle.ContextHolder as BluetoothHelper
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.clone

class EditVehicleViewModel(
    val vehicleRepository: FileStore,
    val bluetoothHelper: BluetoothHelper,
    val preferences: Preferences,
    val permissionChecker: ContextHolder,
    val bluetoothRepository: AppDatabase,
    val vehicleListRepository: VehicleDao,
    val analyticsCore: AnalyticsCore,
    val savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * Read from the handle on every access, so every member sees whatever object init or the
     * caller stored there.
     */
    val vehicle: Vehicle? get() = savedStateHandle.get<Vehicle>("vehicle")
    val nickname by lazy { MutableLiveData<VehicleEditUiState>() }
    val year by lazy { MutableLiveData<VehicleEditUiState>() }
    val notes by lazy { MutableLiveData<VehicleEditUiState>() }
    val primary by lazy { MutableLiveData<VehicleEditUiState>() }
    val odometerReadings by lazy { MutableLiveData<VehicleEditUiState>() }
    val changed by lazy { MutableLiveData<VehicleEditUiState>() }
    val bluetooth by lazy { MutableLiveData<VehicleEditUiState>() }
    val events by lazy { EventLiveData<VehicleEditEvent>() }
    /**
     * Built at construction, so reading the lazy properties here creates them at once; this order
     * is the order viewState hands to the fragment.
     */
    val states = listOf(nickname, year, notes, primary, changed, odometerReadings, bluetooth)

    init {
        launch {
            // A new vehicle becomes the primary one when no other vehicle exists yet
            if (vehicle == null)
                savedStateHandle["vehicle"] = Vehicle(
                    isPrimary = vehicleListRepository.getAll().isEmpty()
                )
            // Stored only if absent, so a restored view model keeps the first snapshot and
            // updateChanged keeps comparing against the state from before any edit.
            if (!savedStateHandle.contains("originalVehicle"))
                savedStateHandle["originalVehicle"] = vehicle?.clone()
            nickname.value = VehicleEditUiState.BluetoothNameState(vehicle?.nickname)
            // The year state gets a value only when the vehicle has a year, so a vehicle without
            // one leaves the field untouched.
            vehicle?.year?.let { year.value = VehicleEditUiState.ToastState(it.toString()) }
            notes.value = VehicleEditUiState.ErrorState(vehicle?.notes)
            // A missing vehicle shows as not primary.
            primary.value = VehicleEditUiState.LoadingState(vehicle?.isPrimary ?: false)
            updateOdometerReadings()
            updateChanged()
            updateBluetooth()
            // parent_screen is read from the handle and may be null.
            analyticsCore.sendEvent("vehicle_shown") { put("parent_screen", savedStateHandle.get<String>("parent_screen")) }
        }
    }

    fun updateBluetooth() {
        // The second flag is whether the device has a Bluetooth adapter at all; the renderer hides
        // the pair button when it is false.
        bluetooth.value = VehicleEditUiState.FormState(
            vehicle?.bluetoothId,
            BluetoothAdapter.getDefaultAdapter() != null,
        )
    }

    fun updateOdometerReadings() {
        // Without a vehicle the readings state keeps its previous value.
        val readings = vehicle?.odometerReading ?: return
        // Newest year first
        odometerReadings.value = VehicleEditUiState.OdometerListState(
            readings.sortedWith { o1, o2 -> compareValues(o2.year, o1.year) }.mapTo(ArrayList()) { it.copy() },
            readings.isNotEmpty(),
        )
    }

    fun updateChanged() {
        val originalVehicle = savedStateHandle.get<Vehicle>("originalVehicle")
        // Uses Vehicle's equality; when both the snapshot and the vehicle are null, the save
        // button is disabled.
        changed.value = VehicleEditUiState.ButtonState(originalVehicle != vehicle)
    }

    /** The form's states, as the fragment observes them. */
    val viewState get() = states

    /** Bluetooth switched on at the fragment's request: pairing goes on. */
    fun onAddBluetoothClicked() {
        // The pairing job suspends, so it runs inside the view model's launch.
        launch { bluetoothPairButtonClicked() }
    }

    /** A field of the vehicle was edited: the save button follows. */
    fun onVehicleChanged() = updateChanged()

    /** The vehicle keeps no Bluetooth device: trips no longer start from one. */
    fun clearBluetoothDevice() {
        // The pair button label and the save button both depend on the id, so both states are
        // refreshed after clearing it.
        vehicle?.bluetoothId = null
        updateBluetooth()
        updateChanged()
    }
}
