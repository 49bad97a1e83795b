package obvivan.autoclassification

import android.view.View
import android.widget.CompoundButton
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationEvent
import com.braterel.obvivan.ui.main.settings.auto_classification.AutoClassificationFragment
import com.google.android.material.timepicker.MaterialTimePicker

/*
 * The auto-classification screen's switches and time pickers: each changes the loaded
 * classification and hands it to its coroutine, which stores it (AutoClassificationSaver) and
 * draws the screen again from the store. A value drawn from the store changes nothing.
 */

/** The auto-classify switch: auto-classification on or off. */
class AutoClassifySwitchListener(private val autoClassificationFragment: AutoClassificationFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = autoClassificationFragment.viewModel
        val classification = viewModel.currentClassification() ?: return
        if (classification.isEnabled == isChecked) return
        classification.isEnabled = isChecked
        // Saved, then the switch, the work hours' visibility and the title published from the store.
        viewModel.launch { viewModel.workHourSwitchedCoroutine(classification) }
    }
}

/** The personal-out-of-hours switch (the binding's complexScheduleSwitch). */
class ComplexScheduleSwitchListener(private val autoClassificationFragment: AutoClassificationFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = autoClassificationFragment.viewModel
        val classification = viewModel.currentClassification() ?: return
        if (classification.isPersonalEnabled == isChecked) return
        classification.isPersonalEnabled = isChecked
        viewModel.launch { viewModel.personalSwitchedCoroutine(classification) }
    }
}

/**
 * The start time picker's OK: the simple schedule sets Monday to Friday, the day-by-day one the
 * event's day; a start not before the end is refused (nothing stored).
 */
class StartTimePickedListener(
    private val autoClassificationFragment: AutoClassificationFragment,
    private val event: AutoClassificationEvent.StartTimeChanged,
    private val startTimePicker: MaterialTimePicker,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = autoClassificationFragment.viewModel
        val classification = viewModel.currentClassification() ?: return
        val hour = startTimePicker.hour
        val minute = startTimePicker.minute
        val changed = if (viewModel.simplifySchedule()) classification.setMonFriStartWorkedHour(hour, minute)
        else classification.setStartWorkedHour(event.day, hour, minute)
        if (changed) {
            viewModel.launch {
                viewModel.setStartWorkHoursCoroutine(classification)
                viewModel.refreshWorkHours()
            }
        }
    }
}

/** The end time picker's OK, as the start's: an end not after the start is refused. */
class EndTimePickedListener(
    private val autoClassificationFragment: AutoClassificationFragment,
    private val event: AutoClassificationEvent.EndTimeChanged,
    private val endTimePicker: MaterialTimePicker,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = autoClassificationFragment.viewModel
        val classification = viewModel.currentClassification() ?: return
        val hour = endTimePicker.hour
        val minute = endTimePicker.minute
        val changed = if (viewModel.simplifySchedule()) classification.setMonFriEndWorkedHour(hour, minute)
        else classification.setEndWorkedHour(event.day, hour, minute)
        if (changed) {
            viewModel.launch {
                viewModel.setEndWorkHoursCoroutine(classification)
                viewModel.refreshWorkHours()
            }
        }
    }
}
