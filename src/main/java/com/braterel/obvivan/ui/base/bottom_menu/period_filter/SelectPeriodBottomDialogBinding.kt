/*
 * Bottom sheet for choosing the period filter used by the home screen. When the view is created,
 * it reads the current period from the activity-scoped HomeViewModel and puts a tick on the
 * matching row. It then wires every row so that a tap runs an action and closes the sheet. Fixed
 * periods go to selectPeriod. The custom-range row asks MainActivity to open its date-range picker
 * instead.
 */
package com.braterel.obvivan.ui.base.bottom_menu.period_filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ui.main.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectPeriodBinding
import databinding.SelectPeriodBinding.inflate
import drawables.applyThemeTint
import extensions.onClick

@AndroidEntryPoint
class SelectPeriodBottomDialogBinding : BindingBottomDialog<SelectPeriodBinding>() {

    /**
     * activityViewModels returns the instance owned by the hosting activity, so selectPeriod here
     * changes the state seen by the other screens that share it.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * The inflated binding is passed to attachViews before its root is returned; later code
     * reaches the rows through the nullable binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The when covers every PeriodFilter subtype plus null. A null filter, or a null binding,
        // gives no target, so no row is ticked.
        val target: TextView? = when (homeViewModel.periodFilter) {
            is PeriodFilter.Today      -> binding?.sheetToday
            is PeriodFilter.ThisWeek  -> binding?.sheetCurrentWeek
            is PeriodFilter.ThisMonth    -> binding?.sheetCurrentMonth
            is PeriodFilter.LastDays7     -> binding?.sheetLast7Days
            is PeriodFilter.LastDays30    -> binding?.sheetLast30Days
            is PeriodFilter.Custom       -> binding?.sheetCustomRange
            is PeriodFilter.All      -> binding?.sheetAllTime
            null                  -> null
        }
        // Only the row for the current filter gets the tick; every other row keeps the drawables
        // from its layout.
        target?.let { applyIcon(it) }
        binding?.apply {
            sheetAllTime.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.All) }
            }
            sheetToday.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.Today) }
            }
            sheetCurrentWeek.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.ThisWeek) }
            }
            sheetCurrentMonth.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.ThisMonth) }
            }
            sheetLast7Days.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.LastDays7) }
            }
            sheetLast30Days.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) { homeViewModel.selectPeriod(PeriodFilter.LastDays30) }
            }
            // This row never calls selectPeriod. If the activity is not a MainActivity, the cast
            // gives null and the sheet simply closes.
            sheetCustomRange.onClick {
                runAndDismiss(this@SelectPeriodBottomDialogBinding) {
                    (activity as? MainActivity)?.showDateRangePicker()
                }
            }
        }
    }

    // Marks the currently selected period with a tick icon
    private fun applyIcon(view: TextView) {
        // If getDrawable returns null, the tint is skipped and a null drawable is set, so the row
        // ends up with no icon.
        val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_tick)
        drawable?.applyThemeTint(view.context)
        // The tick goes in the right slot. Left, top and bottom are set to null, which clears any
        // drawables already there.
        view.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            drawable,
            null
        )
    }

    /**
     * The action runs before closeDialog, so the view-model update or activity call happens while
     * the sheet is still shown.
     */
    private fun runAndDismiss(dialog: SelectPeriodBottomDialogBinding, action: () -> Unit) {
        action.invoke()
        dialog.closeDialog()
    }
}
