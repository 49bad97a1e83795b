/*
 * Runs the auto-classification settings screen: it binds two switches, four buttons and a
 * worked-hours list to listener objects that each hold a reference to this fragment, then reacts
 * to the view model. One-off events from viewModel.events drive navigation, the start and end time
 * pickers and two confirmation dialogs, while viewModel.viewState is rendered by handing a
 * ViewStateRenderer to ui. Scroll position separately restyles the header: it changes colour in
 * dark mode and elevation otherwise. Listener wiring must happen in onViewCreated, after
 * onCreateView has inflated the binding.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.AppHelpers as AppUtils
import app.ui.tripdetails.DismissClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.braterel.core.lifecycle.BaseEvent
import com.braterel.obvivan.R
import databinding.AutoClassificationBinding
import dialogs.CancelComplexScheduleListener
import dialogs.ConfirmComplexScheduleListener
import saldo.utils.ViewUtils
import androidx.navigation.fragment.findNavController
import obvivan.autoclassification.AutoClassifySwitchListener
import obvivan.autoclassification.ComplexScheduleSwitchListener
import obvivan.autoclassification.EndTimePickedListener
import obvivan.autoclassification.StartTimePickedListener
import obvivan.autoclassification.WorkedHoursAdapter
import extensions.observe as observeAsEvent
import extensions.observeAll as observeAsState

class AutoClassificationFragment :
    Hilt_AutoClassificationFragment<AutoClassificationBinding>() {

    val viewModel: AutoClassificationViewModel by viewModels()

    override fun getScrollViewId(): Int = R.id.scrollView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AutoClassificationBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener is built with this fragment, so the callbacks reach the fragment rather
        // than the views directly.
        ui {
            complexScheduleSwitch.setOnCheckedChangeListener(ComplexScheduleSwitchListener(this@AutoClassificationFragment))
            autoClassifySwitch.setOnCheckedChangeListener(AutoClassifySwitchListener(this@AutoClassificationFragment))
            ViewUtils.setClickListener(upgradeAccountButton, AddHourClickListener(this@AutoClassificationFragment))
            ViewUtils.setClickListener(buyFreeClassificationsButton, SaveClickListener(this@AutoClassificationFragment))
            ViewUtils.setClickListener(moreComplexScheduleButton, SimplifyScheduleToggleListener(this@AutoClassificationFragment))
            ViewUtils.setClickListener(btnBack, BackClickListener(this@AutoClassificationFragment))

            // The adapter uses requireContext, so it can only be built while the fragment is
            // attached.
            val workedHoursAdapter = WorkedHoursAdapter(
                requireContext(),
                StartTimeChangeListener(this@AutoClassificationFragment),
                EndTimeChangeListener(this@AutoClassificationFragment),
                WorkedHourEnabledListener(this@AutoClassificationFragment)
            )
            workedHoursList.adapter = workedHoursAdapter
        }

        // Events go to actionOnEvent and state snapshots to handleViewState; the screen view is
        // logged after both observers are registered.
        observeAsEvent(viewModel.events, ::actionOnEvent)
        observeAsState(viewModel.viewState, ::handleViewState)
        logScreenView("auto_classification")
    }

    /**
     * In dark mode a gradient colour is picked per scroll state and applied to both status bar and
     * header so they match; in light mode the header is flat at the top and gains a 4 dp shadow
     * once scrolled.
     */
    override fun onScrolledToTopChanged(scrolledToTop: Boolean) {
        ui {
            val headerContent: View = contentFrame
            if (AppUtils.isDarkMode(requireContext())) {
                val color = AppUtils.resolveThemeColor(
                    requireContext(),
                    if (scrolledToTop) R.attr.scrolledTopStartGradient
                    else R.attr.scrolledTopEndGradient
                )
                applyStatusBarColor(color)
                headerContent.setBackgroundColor(color)
            } else {
                headerContent.setElevation(
                    if (scrolledToTop) 0f else AppUtils.dpToPx(4).toFloat()
                )
            }
        }
    }

    /**
     * The when has no else branch, so any BaseEvent not listed here is ignored.
     */
    private fun actionOnEvent(uiEvent: BaseEvent) {
        when (uiEvent) {
            is AutoClassificationEvent.AddHourClicked -> {
                findNavController().navigate(R.id.action_autoClassificationFragment_to_vehicleSelectionFragment)
            }

            is AutoClassificationEvent.StartTimeChanged -> {
                // The clock format follows the device's 24-hour setting, so hour 17 and minute 30
                // open as 17:30 on a 24-hour device and as 5:30 PM otherwise; keyboard input mode
                // is forced.
                val clockFormat =
                    if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                val startTimePicker = MaterialTimePicker.Builder()
                    .setHour(uiEvent.hour)
                    .setMinute(uiEvent.minute)
                    .setTimeFormat(clockFormat)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .setTitleText(R.string.automatic_work_start)
                    .build()
                // The listener keeps both the original event and the picker, so the positive click
                // can read the chosen time from the picker.
                val listener = StartTimePickedListener(
                    autoClassificationFragment = this@AutoClassificationFragment,
                    event = uiEvent,
                    startTimePicker = startTimePicker,
                )
                startTimePicker.addOnPositiveButtonClickListener(listener)
                // The picker is shown through childFragmentManager, so it is tied to this
                // fragment's lifecycle, and it is tagged for lookup.
                startTimePicker.show(childFragmentManager, "Event.ShowStartTimePicker")
            }

            is AutoClassificationEvent.EndTimeChanged -> {
                val clockFormat =
                    if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                val endTimePicker = MaterialTimePicker.Builder()
                    .setHour(uiEvent.hour)
                    .setMinute(uiEvent.minute)
                    .setTimeFormat(clockFormat)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .setTitleText(R.string.automatic_work_end)
                    .build()

                // Built the same way as the start picker, with the end-time title and its own tag.
                val callback = EndTimePickedListener(
                    autoClassificationFragment = this@AutoClassificationFragment,
                    event = uiEvent,
                    endTimePicker = endTimePicker,
                )
                endTimePicker.addOnPositiveButtonClickListener(callback)
                endTimePicker.show(childFragmentManager, "Event.ShowEndTimePicker")
            }

            is AutoClassificationEvent.ExitRequested -> {
                // Only a positive button is set; the dialog can still be closed without choosing
                // it.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.exit_auto_classification)
                    .setPositiveButton(R.string.generic_yes, DismissClickListener(1))
                    .show()
            }

            is AutoClassificationEvent.ComplexScheduleWarning -> {
                // The confirm listener gets this fragment, while the cancel listener gets only the
                // number, so only confirmation can call back into the fragment.
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.simplify_schedule_warning)
                    .setPositiveButton(
                        R.string.generic_yes,
                        ConfirmComplexScheduleListener(this, 1)
                    )
                    .setNegativeButton(R.string.generic_cancel, CancelComplexScheduleListener(1))
                    .show()
            }
        }
    }

    /**
     * Each new state builds a fresh ViewStateRenderer, and ui applies it to the binding.
     */
    private fun handleViewState(state: ViewState) = ui(
        ViewStateRenderer(state)
    )

}
