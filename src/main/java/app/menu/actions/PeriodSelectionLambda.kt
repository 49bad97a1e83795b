package app.menu.actions

import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.ui.main.home.HomeAction
import org.joda.time.LocalDate

/**
 * The filter is read at each invoke, not at construction, so the current selection is sent.
 */
class PeriodSelectionLambda(private val binding:SelectPeriodBottomDialogBinding) : () -> Unit {
    override fun invoke() {
        val model = binding.homeViewModel
        // Wenn der aktuelle Filter ein custom filter ist, übergebe nun den Range dann
        val result = if (model.periodFilter is PeriodFilter.Custom) {
            val currentFilter = model.periodFilter as PeriodFilter.Custom
            androidx.core.util.Pair(currentFilter.startDate, currentFilter.endDate)
        } else {
            // Sonst heute als Start und Ende
            androidx.core.util.Pair(LocalDate().toDateTimeAtStartOfDay(null).millis, LocalDate().toDateTimeAtStartOfDay(null).millis)
        }

        // Both branches yield the same range type, sent as a HomeActionRange.
        model.navigationEvents.send(HomeAction.HomeActionRange(result))
    }
}
