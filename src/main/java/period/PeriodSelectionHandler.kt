package period

import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.ui.main.home.HomeViewModel

/**
 * The home tab's date range picker result: the picked days become the custom period of the list
 * (the activity's HomeViewModel, which the home tab shows).
 */
class PeriodSelectionHandler(private val fragment: Fragment) : (Pair<Long, Long>) -> Unit {
    override fun invoke(range: Pair<Long, Long>) {
        val start = range.first ?: return
        val end = range.second ?: return
        val homeViewModel: HomeViewModel by fragment.activityViewModels()
        homeViewModel.selectPeriod(PeriodFilter.Custom(start, end))
    }
}
