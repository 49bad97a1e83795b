package com.braterel.obvivan.ui.auth

import A5.VehicleMapper
import A5.setOnClick
import B7.observeEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import c5.BaseEvent
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.splash.SplashEvent
import dagger.hilt.android.AndroidEntryPoint
import r5.LoginBinding

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment<LoginBinding>() {

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the inflated binding on the fragment
        val attachViews: (LoginBinding) -> Unit = { binding = it }
        // Stores the binding before the root is returned, so the withBinding block in
        // onViewCreated finds it.
        return LoginBinding.inflate(inflater).also(attachViews).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            loginButton.setOnClick {
                // The button and the navigate event both lead to the same action_main destination.
                VehicleMapper.findNavController(this@LoginFragment).navigate(R.id.action_main)
            }
        }

        observeEvent(viewModel.events, ::actionOnEvent)
    }

    private fun actionOnEvent(event: BaseEvent) {
        // Only SplashEvent.NavigateToAction leads anywhere; every other event is ignored.
        when (event) {
            is SplashEvent.NavigateToAction -> {
                VehicleMapper.findNavController(this)
                    .navigate(R.id.action_main)
            }

            else -> {}
        }
    }
}
