/*
 * Lets the user choose which vehicles the reports cover, shown as a bottom sheet. One adapter is
 * filled from two streams on the shared ReportsViewModel: initialLoad supplies every vehicle, and
 * currentVehicles supplies the current selection. The select button hands the dialog and the
 * adapter to ApplyVehicleFilterAction.
 */
package com.braterel.obvivan.ui.main.reports.vehicles_filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.main.reports.ReportsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectReportVehiclesFilterDialog_PropertyAccess
import extensions.observe
import app.reports.vehiclefilter.ApplyVehicleFilterAction
import app.reports.vehiclefilter.VehicleFilterAdapter
import views.onClick

@AndroidEntryPoint
class SelectReportVehiclesFilterDialog : BindingBottomDialog<SelectReportVehiclesFilterDialog_PropertyAccess>() {

    /**
     * Shared with the reports graph through the nav_reports scope, and public rather than private.
     */
    val viewModel: ReportsViewModel by hiltNavGraphViewModels(R.id.nav_reports)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SelectReportVehiclesFilterDialog_PropertyAccess.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh adapter is built for each view, and both observers and the list share it.
        val adapter = VehicleFilterAdapter()

        observe(viewModel.initialLoad) { vehicles ->
            adapter.vehicles.clear()
            // A null emission is treated as an empty list, so the list is cleared rather than
            // keeping stale rows.
            adapter.vehicles.addAll(vehicles ?: emptyList<Vehicle>())

            // Each observer refreshes on its own, so the list stays correct whichever stream emits
            // first.
            adapter.refresh()
        }

        observe(viewModel.currentVehicles) { vehicles ->
            adapter.selectedVehicles.clear()
            adapter.selectedVehicles.addAll(vehicles ?: emptyList<Vehicle>())

            adapter.refresh()
        }

        binding?.apply {
            vehiclesList.adapter = adapter
            // The adapter itself is passed in, so the action reads the selection at click time
            // rather than at setup.
            btnSelect.onClick = ApplyVehicleFilterAction(
                this@SelectReportVehiclesFilterDialog, adapter
            )
        }
    }
}
