/*
 * Runs a bottom sheet for adding or editing one odometer reading. Each text controller writes its
 * parsed input into the odometer view model's saved state and re-runs validation, and the result
 * goes back to the views as LiveData states. Saving publishes an add or update event on that view
 * model. The event observer passes the value to the shared vehicle view model and closes the
 * sheet.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.OdometerValue
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.ReadingsFieldState as ViewState
import databinding.ReadingsDialogBinding
import databinding.ReadingsDialogBinding.inflate
import observers.observeAll
import observers.observeEvents
import views.setClickListener

@AndroidEntryPoint
class EditOdometerReadingsBottomDialog : BindingBottomDialog<ReadingsDialogBinding>() {

    /**
     * Scoped to the R.id.edit_odometer_fragment graph entry, so its saved state, including the
     * starting year and reading, lives beyond this sheet's view.
     */
    private val odometerViewModel: EditOdometerReadingsViewModel by hiltNavGraphViewModels(R.id.edit_odometer_fragment)

    // Shared with the vehicle editor through the navigation graph's back stack entry
    private val vehicleViewModel: EditVehicleViewModel by hiltNavGraphViewModels(R.id.edit_vehicle_graph)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            inputYear.setController { text ->
                odometerViewModel.savedStateHandle["odometer_year"] = text.toString().toIntOrNull()
                val (yearInUse, enableButton) = odometerViewModel.validate()
                // validate's first flag is true only for an in-range, unused year, so its negation
                // decides whether the year field shows its error.
                odometerViewModel.yearError.value.setValue(ViewState.VisibilityUpdate(!yearInUse))
                // Save is enabled only when the year passes and the inputs are a real change, so
                // every year edit refreshes both the error and the button.
                odometerViewModel.readingError.value.setValue(ViewState.EnabledUpdate(yearInUse && enableButton))
            }
            readingValue.setController { text ->
                odometerViewModel.savedStateHandle["odometer_reading"] = text.toString().toLongOrNull()
                val (yearInUse, enableButton) = odometerViewModel.validate()
                // A reading change cannot alter the year check, so only the button state is
                // refreshed here.
                odometerViewModel.readingError.value.setValue(ViewState.EnabledUpdate(yearInUse && enableButton))
            }
            saveButton.setClickListener {
                // An empty or non-numeric reading makes save do nothing.
                val reading = odometerViewModel.reading ?: return@setClickListener
                val newValue = OdometerValue(year = odometerViewModel.year, value = reading)
                // With no stored original year, the current input year counts as the original.
                val originalYear = odometerViewModel.savedStateHandle.get<Int>("odometer_original_year")
                    ?: odometerViewModel.year
                // A null original reading marks add mode, because the view model stores null there
                // when it started without a reading. Otherwise the edit replaces the entry found
                // by originalYear.
                odometerViewModel.events.publish(
                    if (odometerViewModel.savedStateHandle.get<Long>("odometer_original_reading") == null)
                        ReadingsEvent.AddReading(newValue)
                    else ReadingsEvent.UpdateReading(newValue, originalYear)
                )
            }
        }

        // Every state LiveData feeds handleViewState, while events go separately to actionOnEvent.
        observeAll(odometerViewModel.allStates, ::handleViewState)
        observeEvents(odometerViewModel.events, ::actionOnEvent)
    }

    private fun handleViewState(state: ViewState) {
        binding?.let {
            // Each state subtype targets one view, and any other subtype is ignored.
            when (state) {
                is ViewState.TextEditUpdate -> it.inputYear.setText(state.text)
                is ViewState.TextUpdate -> it.readingValue.setText(state.text)
                is ViewState.TextResUpdate -> it.title.setText(state.resId)
                is ViewState.VisibilityUpdate -> it.inputYear.showError(state.visible)
                is ViewState.EnabledUpdate -> { it.saveButton.isEnabled = state.enabled }
                else -> {}
            }
        }
    }

    /**
     * Both handled events reach the vehicle view model before dismiss, so the sheet closes only
     * after the vehicle editor has the value. Any other event is ignored.
     */
    private fun actionOnEvent(event: BaseEvent) {
        when (event) {
            is ReadingsEvent.AddReading -> {
                vehicleViewModel.addOdometerValue(event.odometerValue)
                dismiss()
            }
            is ReadingsEvent.UpdateReading -> {
                vehicleViewModel.updateOdometerValue(event.odometerValue, event.originalYear)
                dismiss()
            }
        }
    }
}
