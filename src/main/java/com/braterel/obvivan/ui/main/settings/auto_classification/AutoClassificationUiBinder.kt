/*
 * Applies one auto-classification screen state to the bound views. Each state subtype sets one
 * switch, one visibility, the title text or the worked-hours list. A binder is built for a single
 * state and invoked with the views, so one call updates only that state's views. Worked hours are
 * submitted to the list adapter's differ as copies: none when the list is empty, only the first
 * hour when enabled, otherwise every hour.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification

import androidx.core.view.isVisible
import com.braterel.obvivan.data.entities.WorkedHour
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.ComplexChanged
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.ErrorChanged
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.HoursLoaded
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.LoadingChanged
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.PositionChanged
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.SavingChanged
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationState.SimplifyChanged
import databinding.AutoClassificationViews
import kotlin.jvm.internal.Lambda
import obvivan.autoclassification.WorkedHoursAdapter as AutoClassificationAdapter

/**
 * Subclasses Lambda with arity 1 and implements the function type, so an instance passes wherever
 * an (AutoClassificationViews) -> Unit is expected.
 */
class AutoClassificationUiBinder(private val state: AutoClassificationState) :
	Lambda<Unit>(1), (AutoClassificationViews) -> Unit {
	/**
	 * The worked-hours list must already hold the imported adapter type, or the cast throws.
	 */
	override operator fun invoke(ui: AutoClassificationViews) {
		when (state) {
			is ErrorChanged -> ui.enabledSwitch.isChecked = state.enabled
			is SavingChanged -> ui.personalSwitch.isChecked = state.enabled
			is SimplifyChanged -> ui.enabledWorkHoursContainer.isVisible = state.visible
			is LoadingChanged -> {
				// The upgrade button and its text share one flag, so they are always shown or
				// hidden together.
				ui.upgradeAccountButton.isVisible = state.visible
				ui.upgradeAccountText.isVisible = state.visible
			}
			// item type 1 is the single simplified row, item type 2 one row per worked hour
			is HoursLoaded ->
				(ui.workedHoursList.adapter as AutoClassificationAdapter).differ.submitList(
					if (state.workedHours.isEmpty()) emptyList()
					else if (state.enabled) listOf(
						AutoClassificationAdapter.AdapterItem(
							1,
							state.workedHours.first().copy()
						)
					)
					else state.workedHours.map { it: WorkedHour ->
						AutoClassificationAdapter.AdapterItem(
							2,
							it.copy()
						)
					},
					null
				)
			is PositionChanged -> ui.titleText.setText(state.position)
			is ComplexChanged -> ui.freeClassificationContainer.isVisible = state.visible
		}
	}
}
