/*
 * Shows a two-choice distance unit dialog whose rows, miles and kilometers, mark the selected unit
 * with a check drawable. Row clicks become intents for DistanceUnitViewModel, which saves the
 * choice and pushes new states and a Close event back. The dialog observes both state LiveData
 * through one handler and pops itself from the navigation back stack on Close.
 */
package com.braterel.obvivan.ui.main.settings.distance_unit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.braterel.obvivan.R
import databinding.DistanceUnitBinding
import events.Event
import extensions.navController
import extensions.setDrawableEndIf
import extensions.setOnDebouncedClickListener
import extensions.observeAll
import extensions.observe as observeLiveData

class DistanceUnitDialog : Hilt_DistanceUnitDialog<DistanceUnitBinding>() {

    private val viewModel by viewModels<DistanceUnitViewModel>()

    /**
     * The binding is stored before the root is returned. Code below reaches it only
     * through the nullable binding, so its calls are skipped when there is none.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DistanceUnitBinding.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the miles and the kilometers LiveData feed updateUI, which tells them apart by
        // state type rather than by source.
        observeAll(viewModel.states, ::updateUI)
        observeLiveData(viewModel.events, ::handleEvent)

        binding?.apply {
            // The debounced listener keeps rapid taps from sending repeated intents for the same
            // row.
            tvMiles.setOnDebouncedClickListener {
                viewModel.sendIntent(DialogIntent.ToggleMiles)
            }
            tvKilometers.setOnDebouncedClickListener {
                viewModel.sendIntent(DialogIntent.ToggleKilometers)
            }
        }
    }

    private fun updateUI(state: ViewState?) {
        // Each state type updates only its own row, while null and any other state leave the view
        // unchanged.
        when (state) {
            is DistanceUnitEvent.MilesToggled -> binding?.apply {
                tvMiles.setDrawableEndIf(isSelectable = state.selected, drawable = R.drawable.ic_check_primary, color = R.attr.colorPrimary)
            }

            is DistanceUnitEvent.KilometersToggled -> binding?.apply {
                tvKilometers.setDrawableEndIf(isSelectable = state.selected, drawable = R.drawable.ic_check_primary, color = R.attr.colorPrimary)
            }

            else -> Unit
        }
    }

    private fun handleEvent(event: Event?) {
        if (event is Event.Close) {
            // Removes this dialog from the navigation back stack once the view model has saved the
            // choice.
            navController.popBackStack()
        }
    }
}
