/*
 * Shows the login screen: the inflated binding is stored on the fragment, the login button
 * forwards clicks to the view model, and the fragment reacts to the view model's events by
 * navigating to the main screen.
 */
package com.braterel.obvivan.ui.auth

import androidx.navigation.fragment.NavHostFragment
import extensions.observe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.braterel.obvivan.ui.splash.Event as BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.splash.Event as SplashEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.LoginBinding

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment<LoginBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives a recreated view.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the inflated binding on the fragment
        val attachViews: (LoginBinding) -> Unit = { binding = it }
        return LoginBinding.inflate(inflater).also(attachViews).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            loginButton.setOnClickListener {
                viewModel.onLoginClicked()
            }
        }

        observe(viewModel.events, ::actionOnEvent)
    }

    private fun actionOnEvent(event: BaseEvent) {
        // BaseEvent and SplashEvent alias the same Event type, so only NavigateToAction leads
        // anywhere and every other event is ignored.
        when (event) {
            is SplashEvent.NavigateToAction -> {
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_main)
            }

            else -> {}
        }
    }
}
