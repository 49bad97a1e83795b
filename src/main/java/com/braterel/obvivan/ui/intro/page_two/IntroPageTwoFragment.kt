/*
 * Runs the second intro page, which asks for the activity recognition permission and sends the
 * user on from there. Button taps and permission results become events sent through the view
 * model's events stream. handleEvent observes that stream and acts on each event by requesting the
 * permission, showing a dialog, opening the app settings or navigating. updateUI draws the view
 * states the view model publishes. The injection in onAttach fills analyticsCore before
 * onViewCreated tracks with it.
 */
package com.braterel.obvivan.ui.intro.page_two

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsCore
import app.base.FragmentInjector
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.R
import com.braterel.obvivan.databinding.IntroPageTwoBinding
import com.braterel.obvivan.ui.base.BindingBaseFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import log.AppLogger
import observers.observeAll
import observers.observeLiveData
import utils.openAppSettings
import views.setOnClick

@AndroidEntryPoint
class IntroPageTwoFragment : BindingBaseFragment<IntroPageTwoBinding>() {

    /**
     * Set by the injector call in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsCore: AnalyticsCore

    /**
     * Uses defaultViewModelProviderFactory below, so the activity's factory builds the view model
     * while this fragment's store keeps it.
     */
    private val viewModel: IntroPageTwoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        IntroPageTwoBinding.inflate(inflater).also(attachViews).root

    /** Its Hilt base is left out of the build: the fragment injector, reached as the built bases reach it. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as FragmentInjector).injectIntroPageTwo(this)
    }

    /** The view model from the activity's Hilt factory (with this page's saved state). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The platform delivers empty arrays when a request is interrupted, and that case is
        // ignored, as is an empty grant array.
        val permission = permissions.firstOrNull() ?: return
        val isGrant = grantResults.firstOrNull()?.let { it == PackageManager.PERMISSION_GRANTED } ?: return
        // After a denial this is false when the system will no longer show its prompt, which is
        // why that branch leads to the settings.
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)
        AppLogger.info("Permission $permission. isGrant: $isGrant, isRationale: $showRationale")
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // A grant skips the dialogs; activity recognition's takes the user on, any other
            // recomputes the view state.
            if (!isGrant) {
                // Inside with, context and events resolve to the view model's members, so the
                // strings come from the view model's context and not from the fragment's.
                with(viewModel) {
                    if (showRationale) {
                        val message = when (permission) {
                            ACTIVITY_RECOGNITION -> context.getString(R.string.perm_activity_recognition)
                            ACCESS_FINE_LOCATION -> context.getString(R.string.perm_fine_location_request)
                            ACCESS_BACKGROUND_LOCATION -> context.getString(R.string.perm_background_location_request)
                            else -> throw RuntimeException("Unsupported permission")
                        }
                        events.send(Event.ShowMessageEvent(message, permission))
                    } else {
                        val message = when (permission) {
                            ACTIVITY_RECOGNITION -> context.getString(R.string.perm_activity_recognition_title)
                            ACCESS_FINE_LOCATION -> context.getString(R.string.perm_fine_location_request_title)
                            ACCESS_BACKGROUND_LOCATION -> context.getString(R.string.perm_background_location_request_title)
                            else -> throw RuntimeException("Unsupported permission")
                        }
                        events.send(Event.ShowTitleEvent(message, permission))
                    }
                }
            } else if (permission == ACTIVITY_RECOGNITION) {
                // The one permission this page asks for: once it is granted the page's step is
                // done, and it goes back up as NextEvent does.
                viewModel.events.send(Event.NextEvent)
            } else viewModel.fetchPermissionStatus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsCore.trackEvent("intro_step_2_shown")
        with(viewModel) {
            observeAll(stateLiveDataList, ::updateUI)
            observeLiveData(events, ::handleEvent)
        }
        // getBinding can be null, and then neither button gets a listener. The close button leaves
        // the page the same way a granted permission does.
        getBinding()?.run {
            nextButton.setOnClick { viewModel.events.send(Event.StartEvent) }
            btnTopBarClose.setOnClick { viewModel.events.send(Event.NextEvent) }
        }
        logScreenView("intro_perms")
    }

    /**
     * Only ImageState is drawn, and any other state leaves the views as they were. Each setter
     * calls getBinding again, so a missing binding skips it.
     */
    private fun updateUI(state: ViewState) {
        if (state is ViewState.ImageState) {
            getBinding()?.imageView?.setImageResource(state.imageRes)
            getBinding()?.title?.setText(state.title)
            getBinding()?.description?.setText(state.description)
        }
    }

    private fun handleEvent(event: Event) {
        // SkipEvent comes from the view model when building the permission state fails, and it
        // moves on to the summary.
        when (event) {
            is Event.StartEvent -> requestPermission(ACTIVITY_RECOGNITION)
            is Event.ShowMessageEvent -> {
                // Allow goes back through requestPermission, which asks only for activity
                // recognition and only logs the two location permissions.
                val dialog = MaterialAlertDialogBuilder(requireContext())
                    .setMessage(event.message)
                    .setPositiveButton(R.string.allow) { _, _ -> requestPermission(event.permission) }
                    .setNegativeButton(R.string.deny) { dialogInterface, _ -> dialogInterface.dismiss() }
                dialog.show()
            }

            is Event.ShowTitleEvent -> {
                // Shown when the system will not prompt again, so Allow opens the app settings
                // screen and does not request the permission.
                val dialog = MaterialAlertDialogBuilder(requireContext())
                    .setMessage(event.title)
                    .setPositiveButton(R.string.allow) { _, _ -> openAppSettings(null) }
                    .setNegativeButton(R.string.deny) { dialogInterface, _ -> dialogInterface.dismiss() }
                dialog.show()
            }

            is Event.NextEvent -> findNavController().navigateUp()
            is Event.LoadingEvent -> openAppSettings(null)
            is Event.SkipEvent -> findNavController().navigate(R.id.action_to_summary)
        }
    }

    /**
     * Logs every call but asks the system only for activity recognition, under
     * REQUEST_CODE_PERMISSION, so onRequestPermissionsResult handles the answer.
     */
    fun requestPermission(permission: String) {
        AppLogger.info("Request permission $permission")
        if (permission == ACTIVITY_RECOGNITION) {
            requestPermissions(arrayOf(permission), REQUEST_CODE_PERMISSION)
        }
    }

    companion object {
        /**
         * onRequestPermissionsResult compares against this code and ignores results that arrive
         * under any other code.
         */
        const val REQUEST_CODE_PERMISSION = 1333
    }
}
