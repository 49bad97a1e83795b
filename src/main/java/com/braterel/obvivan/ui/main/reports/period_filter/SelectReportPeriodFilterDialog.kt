/*
 * Shows the report period choices as a bottom sheet: six preset periods plus a custom range. It
 * shares a ReportsViewModel with the reports screen. One observer on currentPeriod redraws a check
 * mark on every row each time the period changes. Each preset row saves its filter and then asks
 * the ViewModel to refresh. The custom row hands off to the ViewModel and closes the sheet.
 */
package com.braterel.obvivan.ui.main.reports.period_filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.CurrentMonth
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.CurrentQuarter
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.CurrentYear
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.Custom
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.PastMonth
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.PastQuarter
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter.PastYear
import com.braterel.obvivan.ui.main.reports.ReportsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectReportPeriodFilterDialog_PropertyAccess
import drawables.applyDrawableStyle
import extensions.observe
import views.onClick

@AndroidEntryPoint
class SelectReportPeriodFilterDialog : BindingBottomDialog<SelectReportPeriodFilterDialog_PropertyAccess>() {

    /**
     * Scoped to the nav_reports graph's back stack entry, so this is the same instance the other
     * screens in that graph use, and saved filters reach them. The dialog must be opened as a
     * destination inside that graph for the lookup to succeed.
     */
    private val viewModel: ReportsViewModel by hiltNavGraphViewModels(R.id.nav_reports)

    /**
     * The inflated binding is stored in the base class's binding field, which the observer and
     * withBinding read later; the observer uses safe calls on it because it may be null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SelectReportPeriodFilterDialog_PropertyAccess.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Show the done icon next to the selected period only
        observe(viewModel.currentPeriod) { filter ->
            binding?.currentMonth?.let {
                // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right-hand
                // drawable, so the check sits at the row's trailing edge. Passing null on
                // non-matching rows clears the old check. For example, when the filter changes
                // from CurrentMonth to PastYear, currentMonth loses its icon and only lastYear
                // gets one.
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is CurrentMonth) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            // Each block repeats the same pattern and differs only in the row and the filter type
            // it tests, so a new period needs its own block here and a click handler below.
            binding?.currentQuarter?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is CurrentQuarter) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            binding?.currentYear?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is CurrentYear) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            // The last rows map to the Past filter types: lastMonth to PastMonth, lastQuarter to
            // PastQuarter and lastYear to PastYear.
            binding?.lastMonth?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is PastMonth) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            binding?.lastQuarter?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is PastQuarter) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            binding?.lastYear?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is PastYear) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
            // Custom is matched by type alone, so this row shows the check for any custom range,
            // whatever its dates.
            binding?.customPeriod?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    if (filter is Custom) ContextCompat.getDrawable(it.context, R.drawable.ic_done)
                        ?.also { drawable -> applyDrawableStyle(it, "context", drawable) } else null,
                    null
                )
            }
        }

        // Click handlers only write to the ViewModel and never touch the icons directly; the check
        // marks update through the currentPeriod observer above once the saved period is emitted.
        withBinding {
            // refresh follows the save so that it runs once the new period is stored.
            currentMonth.onClick = {
                viewModel.savePeriodFilter(CurrentMonth)
                viewModel.refresh()
            }

            currentQuarter.onClick = {
                viewModel.savePeriodFilter(CurrentQuarter)
                viewModel.refresh()
            }

            currentYear.onClick = {
                viewModel.savePeriodFilter(CurrentYear)
                viewModel.refresh()
            }

            lastMonth.onClick = {
                viewModel.savePeriodFilter(PastMonth)
                viewModel.refresh()
            }

            lastQuarter.onClick = {
                viewModel.savePeriodFilter(PastQuarter)
                viewModel.refresh()
            }

            lastYear.onClick = {
                viewModel.savePeriodFilter(PastYear)
                viewModel.refresh()
            }

            // Unlike the preset rows, refresh is not called here; selecting Custom opens the
            // date range picker on the reports screen, whose choice sets the period.
            customPeriod.onClick = {
                viewModel.selectCustomPeriod()

                findNavController().popBackStack()
            }
        }
    }
}
