/*
 * Final intro step: logs that it was shown and, when the next button is pressed, opens either the
 * sign-up screen or a confetti screen. The navigator reports whether an account exists. If one
 * does, a coroutine asks the experiment helper for premium status and passes the result to the
 * confetti route.
 */
package com.braterel.obvivan.ui.intro.page_four

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsCore
import dagger.hilt.android.AndroidEntryPoint
import databinding.IntroPageFourBinding
import experiments.ExperimentHelper
import extensions.click
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.IntroNavigator

@AndroidEntryPoint
class IntroPageFourFragment : Hilt_IntroPageFourFragment<IntroPageFourBinding>() {
    @Inject
    lateinit var introNavigator: IntroNavigator

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    @Inject
    lateinit var experimentHelper: ExperimentHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = IntroPageFourBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsCore.trackEvent("intro_step_4_shown")
        binding?.apply {
            nextButton.click {
                analyticsCore.trackEvent("intro_step_4_button_click")
                // The check returns its answer directly, while the failed callback only shows a
                // short toast; the returned value alone decides the branch below.
                val isAccountExists = introNavigator.accountExists(
                    failed = {
                        Toast.makeText(requireContext(), "Failed to check account", Toast.LENGTH_SHORT).show()
                    }
                )

                if (isAccountExists) {
                    // Launched in the fragment's lifecycle scope, so the premium lookup and the
                    // navigation are cancelled if that lifecycle ends first.
                    lifecycleScope.launch {
                        var isPremium = experimentHelper.isPremium()
                        introNavigator.openConfetti(isPremium = isPremium)
                    }
                } else {
                    introNavigator.openSignUp()
                }
            }
        }
    }
}
