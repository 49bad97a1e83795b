package com.braterel.obvivan.ui.main.reports

import android.view.View
import androidx.core.util.Pair
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import databinding.ReportsBinding
import extensions.onClick

/**
 * The reports tab's clicks: the period, classification and vehicles filters open their sheets,
 * the action button exports the report.
 */
class ReportsClicks(private val viewModel: ReportsViewModel) : (ReportsBinding) -> Unit {

    override fun invoke(binding: ReportsBinding) {
        binding.headerText.onClick { viewModel.onPeriodFilterClick() }
        binding.titleText.onClick { viewModel.onClassificationFilterClick() }
        binding.subtitleText.onClick { viewModel.onVehiclesFilterClick() }
        binding.actionButton.onClick { viewModel.shareReport() }
    }
}

/**
 * The "Open" action of the no-trips snackbar: opens the period filter, to choose a period with
 * trips.
 */
class NoTripsSnackbarAction(private val viewModel: ReportsViewModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        viewModel.onPeriodFilterClick()
    }
}

/**
 * The custom period's date range picker: the chosen first and last day become the report's
 * period.
 */
class CustomPeriodSelected(private val viewModel: ReportsViewModel) :
    MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {

    override fun onPositiveButtonClick(selection: Pair<Long, Long>?) {
        val first = selection?.first ?: return
        val second = selection.second ?: return
        viewModel.setCurrentPeriod(ReportPeriodFilter.Custom(first, second))
    }
}
