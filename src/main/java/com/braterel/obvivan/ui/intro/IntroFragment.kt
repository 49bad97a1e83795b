/*
 * Shows the intro carousel, a terms text with tappable links and a get-started button. Page
 * selections in the pager are reported to IntroViewModel. Link taps and the button push events
 * into that model, and this fragment observes them to open a custom tab, navigate to the overview
 * or scroll to a step. Selected-page states from the model drive the page indicator.
 */
package com.braterel.obvivan.ui.intro

import adapters.IntroPagerAdapter
import app.analytics.AnalyticsCore
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.braterel.obvivan.R
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentIntroBinding
import javax.inject.Inject
import utils.openUrlInCustomTab
import observers.obs
import observers.obsAll
import spans.linkify
import utils.setOnSafeClick

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment<FragmentIntroBinding>() {

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    private val viewModel: IntroViewModel by viewModels()

    /**
     * Fires for swipes and for programmatic scrolls alike, so the model's stored index follows
     * whatever page the pager shows.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.notifyCarouselPageSettled(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentIntroBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsCore.trackEvent("intro_shown")
        binding?.pager?.apply {
            // Keeps one page on each side of the current one built, so neighbours are ready when
            // swiping.
            offscreenPageLimit = 1
            adapter = IntroPagerAdapter(this@IntroFragment)
            registerOnPageChangeCallback(pageChangeCallback)
        }
        binding?.apply {
            val spanned = getText(R.string.text_intro_terms_and_privacy_policy)
                .linkify { url -> viewModel.events.setValue(Event.OpenUrl(url)) }
            // The text is set only when linkify returns a value; LinkMovementMethod lets the link
            // spans receive taps.
            spanned?.let {
                termsText.movementMethod = LinkMovementMethod.getInstance()
                termsText.text = it
            }
            btnGetStarted.setOnSafeClick { viewModel.events.setValue(Event.Finished) }
        }
        obs(viewModel.events, ::handleEvent)
        obsAll(viewModel.viewStates, ::updateUI)
        logScreenView("intro_welcome")
    }

    private fun handleEvent(event: Event?) {
        when (event) {
            is Event.OpenUrl -> openUrlInCustomTab(event.url)
            is Event.Finished -> NavHostFragment.findNavController(this).navigate(
                R.id.action_intro_to_overview
            )
            is Event.StepChanged -> withBinding { scrollToStep(event) }
            // Null carries no event and is ignored.
            null -> {}
        }
    }

    private fun updateUI(state: ViewState?) {
        when (state) {
            is ViewState.SelectedPage -> {
                withBinding { indicator(state.index) }
            }
            else -> {}
        }
    }
}
