package dialogs

import android.content.DialogInterface
import com.braterel.obvivan.data.entities.Day
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationFragment
import obvivan.autoclassification.simplifyWorkingHourToDefaultCoroutine

/*
 * The buttons of the warning shown when a day-by-day schedule that is not Monday to Friday alike
 * is made simple (kind is the dialog's button set; both have one).
 */

/** Yes: Monday to Friday take Monday's hours and are on, the weekend off; stored, then drawn simple. */
class ConfirmComplexScheduleListener(
    private val autoClassificationFragment: AutoClassificationFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val viewModel = autoClassificationFragment.viewModel
        val classification = viewModel.currentClassification() ?: return
        classification.workedHours.forEach { it.isEnabled = it.day != Day.Saturday && it.day != Day.Sunday }
        classification.updateComplexScheduleByMonFri()
        viewModel.savedState.set("isSimplifySchedule", true)
        viewModel.launch { viewModel.simplifyWorkingHourToDefaultCoroutine(classification) }
    }
}

/** Cancel: the schedule stays as it is. */
class CancelComplexScheduleListener(@Suppress("UNUSED_PARAMETER") kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
