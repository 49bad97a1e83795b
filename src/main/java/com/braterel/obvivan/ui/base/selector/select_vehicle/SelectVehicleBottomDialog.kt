/*
 * Shows a bottom sheet of the user's vehicles so one can be picked for a trip. Each Loaded state
 * from its own view model rebuilds the adapter rows and expands the sheet. Picking a row passes
 * the vehicle to the trip details view model and closes the sheet, while the last row opens the
 * create car form.
 */
package com.braterel.obvivan.ui.base.selector.select_vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braterel.obvivan.R
import databinding.FragmentSelectPurposeBinding
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import extensions.observeAll
import com.braterel.obvivan.ui.base.selector.select_vehicle.VehicleState as ViewState

@AndroidEntryPoint
class SelectVehicleBottomDialog: Hilt_SelectVehicleBottomDialog<FragmentSelectPurposeBinding>() {

    private val viewModel by viewModels<SelectVehicleViewModel>()
    /**
     * Scoped to trip_details_graph, so other screens in that graph share this instance; the dialog
     * must be opened from within that graph.
     */
    private val tripDetailsViewModel by hiltNavGraphViewModels<TripDetailsViewModel>(R.id.trip_details_graph)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSelectPurposeBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            title.text = getString(R.string.select_vehicle)
            recyclerView.adapter = SelectVehicleAdapter({ vehicle ->
                tripDetailsViewModel.setVehicle(vehicle!!)
                findNavController().navigateUp()
            }, {
                // The second callback serves the add vehicle row.
                findNavController().navigate(R.id.fragment_create_car_form)
            })
        }

        observeAll(viewModel.states, ::handleViewState)
    }

    private fun handleViewState(state: ViewState) {
        ui {
            if (state is ViewState.Loaded) {
                val adapter = recyclerView.adapter as SelectVehicleAdapter
                // Compared with each vehicle id below; a null value marks no row.
                val hash = state.label
                // Vehicle rows first, the selected one marked, then the "add vehicle" button row
                val items = state.vehicles.map {
                    SelectVehicleAdapter.Row(type = 1, data = SelectVehicleAdapter.VehicleRow(it, it.id == hash))
                }
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.items.add(SelectVehicleAdapter.Row(type = 2, R.string.add_vehicle))
                // The whole list is replaced, which is why the full refresh is used; the sheet is
                // then fully expanded.
                adapter.notifyDataSetChanged()
                (this@SelectVehicleBottomDialog.dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
