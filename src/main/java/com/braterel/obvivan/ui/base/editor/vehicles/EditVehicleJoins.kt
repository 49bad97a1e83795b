package com.braterel.obvivan.ui.base.editor.vehicles

import android.text.TextWatcher
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The vehicle editor's view state: the partial updates of [VehicleEditUiState] that
 * VehicleStateRenderer draws.
 */
typealias ViewState = VehicleEditUiState

/**
 * The form's text watchers (NicknameTextWatcher, YearTextWatcher, NotesTextWatcher) take the
 * changed text with its start, before and count, as TextView's onTextChanged hands them over.
 */
internal fun TextView.addTextChangedListener(onTextChanged: (CharSequence?, Int, Int, Int) -> Any?): TextWatcher =
    doOnTextChanged { text, start, before, count -> onTextChanged(text, start, before, count) }

/**
 * The save button's work as the click listener starts it in the view model's scope
 * (EditVehicleViewModel.saveButtonClicked).
 */
class SaveClickJob(private val model: EditVehicleViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.saveButtonClicked()
}

/**
 * The Bluetooth pair button's work as the click listener starts it in the view model's scope
 * (EditVehicleViewModel.bluetoothPairButtonClicked).
 */
class BluetoothPairClickJob(private val model: EditVehicleViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.bluetoothPairButtonClicked()
}
