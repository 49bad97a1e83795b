/*
 * Shows the permissions step of the intro and runs a chain of runtime permission requests:
 * activity recognition, then fine location, then background location on Android 10 and later. The
 * fragment draws ViewState.StepInfo values from the view model's uiStates and reacts to Event
 * values from its eventChannel, mostly by opening a dialog, requesting a permission or navigating.
 * Each request goes through requestPermission, which tags it with a request code.
 * onRequestPermissionsResult routes on that code and either asks the view model to post a
 * rationale or settings event, or calls loadIntroSteps to move the flow on.
 */
package com.braterel.obvivan.ui.intro.page_three

import app.analytics.AnalyticsCore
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.UiState
import utils.openUrlInCustomTab
import javax.inject.Inject
import livedata.observeAll
import livedata.observeEvent
import log.AppLogger
import utils.setOnClickListenerWithDebounce

@AndroidEntryPoint
class IntroPageThreeFragment : Hilt_IntroPageThreeFragment<UiState>() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes, and its init
     * starts loadIntroSteps as soon as it is first created.
     */
    private val viewModel: IntroPageThreeViewModel by viewModels()

    /**
     * Background location is a separate runtime permission only from Android 10 (Q). Below that,
     * fine location is the last permission this page asks for.
     */
    private val isQOrLater by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Keeps the binding in the inherited binding property. The later binding?. calls then do
        // nothing whenever it is null.
        return UiState.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked on each view creation, so coming back to this page records the event again.
        analyticsCore.trackEvent("intro_step_3_shown")

        // uiStates is a list holding one LiveData, so observeAll sends each StepInfo to updateUI.
        // Events from eventChannel go to handleEvent.
        observeAll(viewModel.uiStates, ::updateUI)
        observeEvent(viewModel.eventChannel, ::handleEvent)

        binding?.apply {
            nextButton.setOnClickListenerWithDebounce {
                // Activity recognition first, then fine location. Each grant leads to
                // loadIntroSteps, which moves the page on.
                requestPermission(if (viewModel.permissionHelper.isGranted()) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACTIVITY_RECOGNITION)
            }

            btnTopBarClose.setOnClickListenerWithDebounce {
                // Finishes the whole host activity instead of popping this fragment, so the intro
                // is left in one step.
                requireActivity().finish()
            }
        }

        logScreenView("intro_perms")
    }

    /**
     * StepInfo is the only case. stepNumber holds a drawable resource id and title and subtitle
     * hold resolved text, as loadIntroSteps builds them.
     */
    private fun updateUI(states: ViewState?) {
        when (states) {
            is ViewState.StepInfo -> {
                binding?.stepImage?.setImageResource(states.stepNumber)
                binding?.titleText?.setText(states.title)
                binding?.subtitleText?.setText(states.subtitle)
            }

            null -> {}
        }
    }
    /**
     * Turns each view model event into UI. NextEvent and SkipEvent start the activity recognition
     * and fine location requests. ShowMessageEvent re-requests the denied permission once its
     * rationale is confirmed. ShowTitleEvent sends the user to this app's system details page,
     * where the permission can be changed by hand.
     */
    private fun handleEvent(event: Event?) {
        when (event) {
            is Event.NextEvent ->
                requestPermission(Manifest.permission.ACTIVITY_RECOGNITION)

            is Event.SkipEvent ->
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)

            is Event.DismissEvent ->
                MaterialAlertDialogBuilder(requireContext()).apply {
                    // DismissEvent is posted after fine location is granted on Android 10 and
                    // later, so the user sees why background location is needed before the system
                    // prompt appears.
                    setTitle(R.string.intro_page3_background_location_rationale)
                    setPositiveButton(R.string.intro_page3_confirm_finish_confirm) { _, _ ->
                        requestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    setNegativeButton(R.string.intro_page3_dismiss) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show()

            is Event.ShowMessageEvent ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(event.message)
                    .setPositiveButton(R.string.intro_page3_settings) { _, _ ->
                        requestPermission(event.permission)
                    }
                    .setNegativeButton(R.string.intro_page3_dismiss) { _, _ ->
                    }.show()

            is Event.ShowTitleEvent ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(event.title)
                    .setPositiveButton(R.string.intro_page3_settings) { _, _ ->
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().packageName, null)
                            )
                        )
                    }
                    .setNegativeButton(R.string.intro_page3_dismiss) { _, _ ->
                    }.show()

            is Event.RetryEvent ->
                findNavController().popBackStack()

            is Event.EmptyEvent -> openUrlInCustomTab(
                getString(R.string.intro_privacy_policy_url),
            )

            is Event.BackEvent ->
                findNavController().navigate(R.id.transfer_mileage_fragment, null, null)

            // The end of onboarding is kept by the view model; BackEvent follows it.
            is Event.FinishEvent, null -> {}
        }
    }

    // ------------
    //    Permission logic
    // ------------

    private fun requestPermission(permission: String) {
        AppLogger.debug("Request permission $permission")

        // Each handled permission gets its own request code, which onRequestPermissionsResult uses
        // to choose the follow-up. Any other permission string matches no branch, and nothing is
        // requested.
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION ->
                requestPermissions(arrayOf(permission), 1334)

            Manifest.permission.ACTIVITY_RECOGNITION ->
                requestPermissions(arrayOf(permission), 1333)

            Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                requestPermissions(arrayOf(permission), 1335)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first entry is read, because every request here asks for a single permission.
        // Empty arrays, which the system reports when a request is interrupted, end the handler
        // with no follow-up.
        val permission = permissions.firstOrNull() ?: return
        val grantResult = grantResults.firstOrNull() ?: return
        val isGranted = grantResult == PackageManager.PERMISSION_GRANTED

        // After a denial, false usually means the user chose not to be asked again. Those cases
        // get the settings dialog, because a new prompt would be refused without being shown.
        val shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)

        AppLogger.debug("Permission $permission. isGrant: $isGranted, isRationale: $shouldRationale")

        when (requestCode) {
            // Activity recognition: a grant runs loadIntroSteps again. A denial shows a rationale
            // if one is allowed, and otherwise the settings dialog.
            1333 ->
                if (!isGranted) {
                    if (shouldRationale) viewModel.emitPermissionRationale(permission)
                    else viewModel.emitPermissionSettings(permission)
                } else {
                    viewModel.loadIntroSteps()
                }

            1334 -> {
                if (!isGranted) {
                    if (shouldRationale) viewModel.emitPermissionRationale(permission)
                    else viewModel.emitPermissionSettings(permission)
                } else {
                    // On Android 10 and later, a fine location grant leads on to the background
                    // location prompt through DismissEvent. On older versions, fine location
                    // already covers background use, so the flow goes straight on.
                    if (isQOrLater) {
                        viewModel.eventChannel.value = Event.DismissEvent
                    } else if (!isQOrLater) {
                        viewModel.loadIntroSteps()
                    }
                }
            }

            1335 -> {

                val hasPermission = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

                // True only when fine location is already held. Background location cannot be
                // granted without it, so this decides whether a background denial is a real
                // refusal or a sign that fine location must be asked for again.
                val isCompletedIntro = hasPermission == PackageManager.PERMISSION_GRANTED

                if (isGranted) {
                    viewModel.loadIntroSteps()
                } else if (!isCompletedIntro) {
                    // Background location is only asked for once fine location is granted
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    // Example: fine location is granted and background is denied with a rationale
                    // allowed. This posts ShowMessageEvent, and confirming it requests background
                    // location again.
                    if (shouldRationale) viewModel.emitPermissionRationale(permission)
                    else viewModel.emitPermissionSettings(permission)
                }
            }

            else -> {}
        }
    }
}
