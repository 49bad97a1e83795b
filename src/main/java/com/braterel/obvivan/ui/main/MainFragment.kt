/*
 * Hosts the main screen: an inner navigation host tied to a bottom navigation bar, plus reactions
 * to one-shot events from an activity-scoped MainViewModel. onCreateView stores the binding, and
 * onViewCreated then wires the bar and starts two observers. Most events navigate with the
 * controller that contains this fragment, while the history event clicks a bar item so the inner
 * host switches tabs.
 */
package com.braterel.obvivan.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.braterel.core.extensions.KeyboardHandler
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMainBinding
import extensions.observe

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment<FragmentMainBinding>() {

    /**
     * Scoped to the activity, so events that other screens send through the same view model reach
     * this fragment.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private val keyboardHandler by lazy {
        KeyboardHandler(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned; later code reads it with safe calls,
        // so a missing binding makes those steps no-ops.
        return FragmentMainBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            val navHostFragment =
                childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            navHostFragment.navController.apply {
                // Keeps the bar's selection and the inner host's current destination in step.
                bottomNavigation.setupWithNavController(this)
            }
        }

        observe(viewModel.events) {
            when (it) {
                is MainEvent.MainEventOpenHistory -> {
                    // Clicking the item view takes the same selection path as a user tap, so
                    // navigation and highlighting both update.
                    binding?.bottomNavigation?.findViewById<View>(R.id.main_nav_history)?.performClick()
                }

                is MainEvent.MainEventOpenHelp -> {
                    // findNavController() resolves the controller of the host that contains this
                    // fragment, not the inner host.
                    findNavController().navigate(R.id.helpFragment)
                }

                is MainEvent.MainEventOpenSettings -> {
                    findNavController().navigate(R.id.settingsFragment)
                }

                is MainEvent.MainEventOpenProfile -> {
                    findNavController().navigate(R.id.profileFragment)
                }

                is MainEvent.MainEventOpenMap -> {
                    findNavController().navigate(R.id.mapFragment)
                }

                is MainEvent.MainEventOpenHome -> {
                    findNavController().navigate(R.id.homeFragment)
                }

                is MainEvent.MainEventMessage -> {
                    findNavController().navigate(R.id.dialogFragmentWarning, Bundle().apply { putString("place", it.message) })
                }

                is MainEvent.MainEventOpenTrips -> {
                    (childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.navigate(R.id.fixPermissionFragment)
                }

                is MainEvent.MainEventRefresh -> {
                    findNavController().navigate(R.id.statisticFragment)
                }
            }
        }

        // Hides the bottom navigation while the keyboard is open
        observe(keyboardHandler.stateLiveData) {
            if (it.isOpen) {
                binding?.bottomNavigation?.visibility = View.GONE
            } else {
                binding?.bottomNavigation?.visibility = View.VISIBLE
            }
        }
    }
}
