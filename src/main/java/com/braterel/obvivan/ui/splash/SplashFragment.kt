/*
 * Works out which action string, if any, the app was opened with, keeps it across recreation, and
 * leaves the splash screen once its view model says where to go. onCreate reads the action from
 * saved state, then the activity intent, then the fragment arguments, and each later source
 * overrides the earlier one. It then observes the view model's events. Each event navigates to its
 * destination and then launches a SettingsChangeBlock on the activity-scoped DeleteTripCoroutine.
 */
package com.braterel.obvivan.ui.splash

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import app.base.DeleteTripCoroutine
import settings.SettingsChangeBlock

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    private val viewModel by viewModels<SplashViewModel>()
    private val navViewModel by activityViewModels<DeleteTripCoroutine>()

    /**
     * Null means no action. A non-null value from a later source replaces an earlier one, so
     * arguments win over the intent, and the intent wins over saved state.
     */
    private var pendingAction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An action read before the fragment was recreated comes back from its saved state.
        pendingAction = savedInstanceState?.getString("action")
        val activityAction = activity?.intent?.extras?.get("action") as? String
        if (activityAction != null) {
            // getExtras() returns a copy, so the extra has to be removed from the intent itself
            activity?.intent?.removeExtra("action")
            pendingAction = activityAction
        }

        val fragmentAction = arguments?.get("action") as? String
        if (fragmentAction != null) {
            // Removed so that reading the arguments again after recreation does not bring back an
            // action already taken; the saved state carries it instead.
            arguments?.remove("action")
            pendingAction = fragmentAction
        }

        // Registered in onCreate with the fragment itself as lifecycle owner, not its view.
        viewModel.eventChannel.value.observe(this) { event ->
            when (event) {

                is Event.NavigateToAction -> {
                    val args = Bundle().apply {
                        // Puts null when no source supplied an action.
                        putString("action", pendingAction)
                    }
                    findNavController().navigate(R.id.action_main, args)
                    navViewModel.launch(SettingsChangeBlock(navViewModel, null))
                }
                is Event.NavigateToOnboarding -> {
                    val args = Bundle().apply {
                        putString("place", "onboarding")
                    }
                    findNavController().navigate(R.id.action_onboarding, args)
                    navViewModel.launch(SettingsChangeBlock(navViewModel, null))
                }
                is Event.NavigateToSignIn -> {
                    findNavController().navigate(R.id.action_signIn)
                    navViewModel.launch(SettingsChangeBlock(navViewModel, null))
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current value is saved even when it is null, so onCreate can restore exactly what
        // was pending.
        outState.putString("action", pendingAction)
    }
}
