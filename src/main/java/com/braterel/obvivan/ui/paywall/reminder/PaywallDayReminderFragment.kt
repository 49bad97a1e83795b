/*
 * Shows a one-day reminder offer and routes the user's choice through the view model's event
 * stream. Tapping remind either schedules the reminder directly or emits a permission request.
 * That request happens on Android 13 and later when notification permission is missing, and this
 * fragment answers it by launching the system prompt or opening the app settings. Skip and back
 * both record a negative result and emit a dismiss event. Every dismiss, including the one sent
 * after scheduling, navigates to the paywall scan screen.
 */
package com.braterel.obvivan.ui.paywall.reminder

import utils.setOnSafeClick as setSafeOnClickListener
import app.analytics.AnalyticsCore
import app.analytics.sendEvent
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import extensions.observe
import extensions.observeAll
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import databinding.PaywallDayReminderBinding
import com.braterel.obvivan.ui.paywall.reminder.ViewState

@AndroidEntryPoint
class PaywallDayReminderFragment : Hilt_PaywallDayReminderFragment<PaywallDayReminderBinding>() {

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    /**
     * Registered as a property initializer so it exists before the fragment is started, as the
     * activity result API requires; the granted flag goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * Set once the prompt has been launched from this instance; a recreated fragment starts again
     * at false, so it may launch the prompt once more before falling back to settings.
     */
    private var permissionRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PaywallDayReminderBinding.inflate(inflater).apply { binding = this }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            btnRemind.setSafeOnClickListener { onRemindClick() }
            btnSkip.setSafeOnClickListener { onSkipClick() }
        }

        // Sent each time the view is created, so a screen whose view is rebuilt logs it again.
        analyticsCore.sendEvent("notification_shown")

        viewModel.run {
            this@PaywallDayReminderFragment.observeAll(eventSources, ::updateUI)
            // Events from both this fragment and the view model arrive here through the same
            // lazily created EventLiveData, so sending from either side ends in handleEvent.
            this@PaywallDayReminderFragment.observe(eventFlow.value, ::handleEvent)
        }
    }

    /**
     * Logs a declined reminder and emits Dismiss instead of navigating directly, so handleEvent
     * stays the single place that leaves this screen.
     */
    override fun onBackPressed() {
        viewModel.run {
            analyticsCore.sendEvent("notification_result") {
                put("notification", false)
            }
            eventFlow.value.send(Event.Dismiss)
        }
    }

    private val viewModel by viewModels<PaywallDayReminderViewModel>()

    private fun onRemindClick() {
        // Runtime notification permission only exists from API 33; below that, or when it is
        // already granted, the reminder is scheduled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.eventFlow.value.send(Event.RequestPermission)
        } else {
            viewModel.scheduleReminder()
        }
    }

    private fun onSkipClick() {
        onBackPressed()
    }

    /**
     * A denial does nothing, leaving the user here to tap remind again, which then reaches the
     * rationale or settings branch.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.scheduleReminder()
        }
    }

    // The screen has no state to render.
    private fun updateUI(state: ViewState) {}

    private fun handleEvent(event: Event?) {
        when (event) {
            is Event.Dismiss -> {
                // Reached after skip, back, or a successful schedule.
                findNavController().navigate(R.id.paywallScanFragment)
            }

            is Event.RequestPermission -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Ask again while the system still allows it, otherwise open the app settings.
                    if (!permissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // Example: the first tap launches the prompt; after a denial while the
                        // rationale check is true it launches again; once that check returns false
                        // on a later tap, settings open instead.
                        permissionRequested = true
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.fromParts("package", requireContext().packageName, null)
                            }
                        )
                    }
                }
            }

            null -> {}
        }
    }
}
