/*
 * Guides the user through granting activity recognition, fine location and background location.
 * Row clicks and view-model events go through requestPermission, which tags each permission with
 * its own request code. onRequestPermissionsResult reads that code and the first result, then does
 * one of four things: it starts a FixPermissionReCheckCoroutine, shows a rationale or denial
 * through the view model, posts a follow-up event, or chains to another permission. The view
 * model's permissionStates set each row's enabled state and button text, and its events LiveData
 * drives dialogs, navigation and URL opening. A re-check runs on every resume.
 */
package com.braterel.obvivan.ui.main.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.home.HomeAction
import com.braterel.obvivan.ui.main.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FixPermissionBinding
import extensions.setOnSafeClickListener
import log.AppLogger as Logger
import observers.observeAll
import observers.observeLiveData
import spans.withClickableLinks
import app.base.AppHelpers as AppUtils

@AndroidEntryPoint
class FixPermissionFragment : Hilt_FixPermissionFragment<FixPermissionBinding>() {
    private val fixPermissionViewModel: FixPermissionViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Lazily checks whether the device runs API 29 (Q) or newer, where background location is a
     * separate permission; only the fine-location result branch reads it.
     */
    private val sdkQFlow = lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        FixPermissionBinding.inflate(inflater, null, false).apply {
            binding = this
        }.root

    /**
     * Null events are ignored. The ShowTitleAction dialog does nothing on either button. The
     * ShowTitledMessageAction OK button asks again for the permission it carries. Accepting the
     * BackAction warning requests background location.
     */
    private fun handleEvent(event: Event?) {
        event ?: return
        when (event) {
            is Event.ActivityTransitionAction ->
                requestPermission(Manifest.permission.ACTIVITY_RECOGNITION)

            is Event.LocationAction -> requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            is Event.OpenSettingsAction -> homeViewModel.openSettings()
            is Event.ShowTitleAction ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(event.title)
                    .setPositiveButton(R.string.ok) { _, _ -> }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()

            is Event.ShowTitledMessageAction ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(event.message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        requestPermission(event.permission)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()

            is Event.BackAction ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.warning)
                    .setPositiveButton(R.string.accept_warning) { _, _ ->
                        requestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()

            is Event.ContinueAction -> findNavController().navigateUp()
            is Event.OpenUrlAction -> {
                AppUtils.openUrlInCustomTab(this, event.url)
            }
        }
    }

    /**
     * Each permission gets its own request code so onRequestPermissionsResult can tell which flow
     * answered; any other permission string is only logged.
     */
    private fun requestPermission(permission: String) {
        Logger.log("Request permission $permission")
        when (permission) {
            Manifest.permission.ACTIVITY_RECOGNITION ->
                requestPermissionsFor(1333, arrayOf(permission))

            Manifest.permission.ACCESS_FINE_LOCATION ->
                requestPermissionsFor(1334, arrayOf(permission))

            Manifest.permission.ACCESS_BACKGROUND_LOCATION ->
                requestPermissionsFor(1335, arrayOf(permission))
        }
    }

    /**
     * PermissionRequested drives the second (location) row and PermissionGranted the first
     * (activity) row; true disables the row and shows the done text, false re-enables it with the
     * activate text.
     */
    private fun updateUI(state: ViewState?) {
        state ?: return
        when (state) {
            is ViewState.PermissionRequested ->
                binding?.secondRow?.let { row ->
                    row.isEnabled = !state.requested
                    val text = if (state.requested) R.string.done else R.string.activate
                    row.setButtonText(text)
                }

            is ViewState.PermissionGranted ->
                binding?.firstRow?.let { row ->
                    row.isEnabled = !state.granted
                    val text = if (state.granted) R.string.done else R.string.activate
                    row.setButtonText(text)
                }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Each request carries a single permission, so only the first entry matters; an empty
        // array, as when the request is interrupted, returns with no change.
        val permission = permissions.firstOrNull() ?: return
        val grant = grantResults.firstOrNull() ?: return
        val isGrant = grant == PackageManager.PERMISSION_GRANTED
        // After a denial, true means the system still allows asking again, so a rationale is
        // shown; false leads to the permanent-denial message.
        val isRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
        Logger.log("Permission $permission. isGrant: $isGrant, isRationale: $isRationale")
        when (requestCode) {
            1333 -> {
                if (isGrant) fixPermissionViewModel.launch(FixPermissionReCheckCoroutine(fixPermissionViewModel, null))
                else if (isRationale) fixPermissionViewModel.showRationale(permission)
                else fixPermissionViewModel.showPermissionDenied(permission)
            }

            1334 -> {
                val sdkQ = sdkQFlow.value
                val deepCheck = !sdkQ
                // Example: code 1334 granted on API 30 gives sdkQ true, so BackAction is posted
                // and the warning dialog leads on to background location; on API 28 deepCheck is
                // true and only a re-check runs, since that device has no separate background
                // permission.
                if (isGrant) {
                    if (sdkQ) {
                        // Setting the event LiveData directly routes BackAction through the
                        // observer to handleEvent, which shows the warning dialog.
                        fixPermissionViewModel.events.value.value = Event.BackAction
                    } else if (deepCheck) {
                        fixPermissionViewModel.launch(FixPermissionReCheckCoroutine(fixPermissionViewModel, null))
                    }
                } else if (isRationale) fixPermissionViewModel.showRationale(permission)
                else fixPermissionViewModel.showPermissionDenied(permission)
            }

            // Android grants background location only when foreground location is held, so a
            // denial while fine location is missing restarts the flow at fine location instead of
            // showing a rationale or denial.
            1335 -> {
                val locationPermission =
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                val noLocation = locationPermission != PackageManager.PERMISSION_GRANTED
                if (isGrant) {
                    fixPermissionViewModel.launch(FixPermissionReCheckCoroutine(fixPermissionViewModel, null))
                } else if (noLocation) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                } else if (isRationale) {
                    fixPermissionViewModel.showRationale(permission)
                } else {
                    fixPermissionViewModel.showPermissionDenied(permission)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = fixPermissionViewModel
        // Both observers must be registered before the rows are clicked, or the resulting state
        // updates and events would not reach updateUI and handleEvent.
        observeAll(viewModel.permissionStates, ::updateUI)
        observeLiveData(viewModel.events.value, ::handleEvent)
        // The all-granted step (homeViewModel.openSettings) asks for the trips tab: back to it, under
        // this screen; a second ask, from a later re-check, finds it there already.
        observeLiveData(homeViewModel.navigationEvents) {
            if (it is HomeAction.HomeActionOpenTrips) findNavController().popBackStack(R.id.main_nav_history, false)
        }
        binding?.let { binding ->
            val firstRow = binding.firstRow
            // The first row starts the activity-recognition flow and the second starts the
            // location flow; background location is reached only through the BackAction dialog or
            // a result chain.
            firstRow.onClickAction = { requestPermission(Manifest.permission.ACTIVITY_RECOGNITION) }
            val secondRow = binding.secondRow
            secondRow.onClickAction = { requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) }
            val continueTextView = binding.btnTopBarClose
            continueTextView.setOnSafeClickListener { findNavController().navigateUp() }
            // If withClickableLinks returns null, the terms view keeps its layout text; otherwise
            // each link opens in a custom tab.
            val terms = getText(R.string.text_terms_and_privacy_policy)
                .withClickableLinks { url -> AppUtils.openUrlInCustomTab(this, url) }
                ?: return@let
            val termsTextView = binding.termsText
            // LinkMovementMethod is needed for taps on the clickable spans to reach their
            // handlers.
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.text = terms
        }
    }

    /**
     * Re-checking on every resume refreshes the rows after the user comes back from the permission
     * dialog or the settings screen.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = fixPermissionViewModel
        viewModel.launch(FixPermissionReCheckCoroutine(viewModel, null))
    }
}
