package period

import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * The date range picker's OK button: hands the picked range on.
 */
class PeriodPositiveClickListener(
    private val onRangeSelected: (Pair<Long, Long>) -> Unit,
) : MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    override fun onPositiveButtonClick(selection: Pair<Long, Long>) = onRangeSelected(selection)
}
