package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import base.EventLiveData
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.OdometerValue
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel
import ui.UiEvent

/** The reading sheet's save: a new reading, or the one stored under [originalYear] replaced. */
sealed class ReadingsEvent : UiEvent() {
    class AddReading(val odometerValue: OdometerValue) : ReadingsEvent()
    class UpdateReading(val odometerValue: OdometerValue, val originalYear: Int) : ReadingsEvent()
}

fun <T> EventLiveData<T>.publish(event: T) = send(event)

/** Hands each edit of the field's text to [onChange]. */
fun EditText.setController(onChange: (CharSequence) -> Unit) = doAfterTextChanged { onChange(it ?: "") }

/** Marks the year field as refused (taken, or out of range), or clears the mark. */
fun EditText.showError(visible: Boolean) {
    error = if (visible) context.getString(R.string.odometer_year_refused) else null
}

/** A reading added to the vehicle being edited (saved with it). */
fun EditVehicleViewModel.addOdometerValue(value: OdometerValue) = updateOdometerValue(value, value.year)

/** The vehicle's reading of [originalYear] replaced by [value] (saved with the vehicle). */
fun EditVehicleViewModel.updateOdometerValue(value: OdometerValue, originalYear: Int) {
    val vehicle = vehicle ?: return
    vehicle.odometerReading = vehicle.odometerReading.filter { it.year != originalYear } + value
    updateOdometerReadings()
    updateChanged()
}
