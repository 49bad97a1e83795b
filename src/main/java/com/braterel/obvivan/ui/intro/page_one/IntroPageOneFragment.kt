/*
 * Intro step one: a RecyclerView whose items the user swipes, with looping arrow and oval hints on
 * both sides. On view creation it scales the content down for narrow screens, starts four
 * translation animators, and hands them to the swipe callback and its slide lambda. It then
 * installs the adapter and observes the view model's state and event streams. States are redrawn
 * through PageOneUiLambda, and events either navigate to another destination or go back up. The
 * animators are kept in a list so onDestroyView can stop them.
 */
package com.braterel.obvivan.ui.intro.page_one

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import app.analytics.AnalyticsCore
import com.braterel.core.lifecycle.BaseEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.IntroPageOneBinding
import extensions.click
import extensions.navController
import javax.inject.Inject
import observers.observeAll
import observers.observeLiveData
import app.base.AppHelpers as AppUtils

@AndroidEntryPoint
class IntroPageOneFragment : Hilt_IntroPageOneFragment<IntroPageOneBinding>() {

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    @Inject
    lateinit var introPageOneAdapter: IntroPageOneAdapter

    val viewModel by viewModels<IntroPageOneViewModel>()

    // Content is scaled down on screens narrower than this width
    private val widthThresholdPx = AppUtils.dpToPx(400)

    /**
     * Holds the animators of the current view so they can be cancelled when that view is
     * destroyed; each onViewCreated adds four more.
     */
    private val arrowAnimators = mutableListOf<ObjectAnimator>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = IntroPageOneBinding.inflate(inflater).also(attachViews).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsCore.trackEvent("intro_step_1_shown")

        ui {
            val activity = requireActivity()
            val metrics = DisplayMetrics()
            // API 30 and newer read metrics through the activity's display; older versions use the
            // window manager's default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display?.getRealMetrics(metrics)
            } else {
                activity.windowManager.defaultDisplay.getMetrics(metrics)
            }
            val screenWidth = metrics.widthPixels
            // Content is only ever shrunk, never enlarged. For example, with a 1050 px threshold
            // and an 840 px wide screen, the scale is 840 / 1050 = 0.8 on both axes, which keeps
            // the proportions.
            if (widthThresholdPx > screenWidth) {
                val scale = screenWidth.toFloat() / widthThresholdPx
                contentLayout.scaleX = scale
                contentLayout.scaleY = scale
            }
            setupArrows(this)
            setupAdapter(this)
            btnTopBarClose.click { SkipClickLambda(this@IntroPageOneFragment).invoke(btnTopBarClose) }
        }
        // Registered after the binding is configured above, so state and event callbacks run
        // against views that already have their adapter and running animators.
        observeAll(liveDataList = viewModel.liveDataList, observer = ::handleViewState)
        observeLiveData(
            liveData = viewModel.eventLiveData,
            observer = ::actionOnEvent
        )
        trackScreen("intro_classifications")
    }

    override fun onDestroyView() {
        // Cancelling stops the infinite animators from running on views that are gone. Clearing
        // drops them so that a recreated view starts with an empty list.
        arrowAnimators.forEach { it.cancel() }
        arrowAnimators.clear()
        super.onDestroyView()
    }

    /**
     * Observing viewModel view expectation
     */
    private fun handleViewState(introPageState: ViewState) {
        ui { PageOneUiLambda(introPageState.toIntroStep(), this@IntroPageOneFragment).invoke(this) }
    }

    /**
     * Observing viewModel user actions
     */
    private fun actionOnEvent(action: BaseEvent) {
        // Events other than these two fall through and are ignored.
        when (action) {
            is PageOneAction.SelectPage -> {
                // action.index is passed as the navigation destination id, with no arguments or
                // navigation options.
                navController().navigate(action.index, null, null)
            }
            is PageOneAction.Loading -> {
                navController().navigateUp()
            }
        }
    }

    /**
     * Setup arrow animations
     */
    private fun setupArrows(binding: IntroPageOneBinding) {
        // Positive 30 px moves the business arrow and its oval to the right, and -30 px moves the
        // personal pair to the left; REVERSE mode brings each back again.
        fun IntroPageOneFragment.setupArrow(leftToRight: Boolean) = animate(
            view = if (leftToRight) binding.arrowBusiness else binding.arrowPersonal,
            pixels = if (leftToRight) 30f else -30f
        )

        fun IntroPageOneFragment.setupOvals(leftToRight: Boolean) = animate(
            view = if (leftToRight) binding.arrowBusinessBg else binding.arrowPersonalBg,
            pixels = if (leftToRight) 30f else -30f
        )

        val leftToRightAnimator = setupArrow(true)
        val leftToRightOvalAnimator = setupOvals(true)
        val rightToLeftAnimator = setupArrow(false)
        val rightToLeftOvalAnimator = setupOvals(false)

        // All four start together, and they are already running when the swipe callback receives
        // them.
        leftToRightAnimator.start()
        leftToRightOvalAnimator.start()
        rightToLeftAnimator.start()
        rightToLeftOvalAnimator.start()
        arrowAnimators.addAll(
            listOf(leftToRightAnimator, leftToRightOvalAnimator, rightToLeftAnimator, rightToLeftOvalAnimator)
        )

        // setup swipe callback
        val itemTouchHelper = ItemTouchHelper(
            SwipeCallback(
                fragment = this@IntroPageOneFragment,
                leftToRightAnimator = leftToRightAnimator,
                leftToRightOvalAnimator = leftToRightOvalAnimator,
                binding = binding,
                rightToLeftAnimator = rightToLeftAnimator,
                rightToLeftOvalAnimator = rightToLeftOvalAnimator,
                context = requireContext()
            ).apply {
                // The slide lambda gets the same four animator instances as the callback, so both
                // act on the animations that are already running.
                onSwipe = SlideAnimationLambda(
                    leftToRightAnimator = leftToRightAnimator,
                    leftToRightOvalAnimator = leftToRightOvalAnimator,
                    binding = binding,
                    rightToLeftAnimator = rightToLeftAnimator,
                    rightToLeftOvalAnimator = rightToLeftOvalAnimator,
                    fragment = this@IntroPageOneFragment
                )
            }
        )

        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Setup RecyclerView adapter
     */
    private fun setupAdapter(binding: IntroPageOneBinding) {
        binding.recyclerView.apply {
            layoutManager = UnscrollableVerticallyLayoutManager(requireContext())
            adapter = introPageOneAdapter
        }
    }

    companion object {
        // Setup common animation part
        private fun IntroPageOneFragment.animate(
            view: View,
            pixels: Float
        ): ObjectAnimator {
            // A single value animates translationX from the view's current position to the offset.
            // For example, with 30f the view moves 30 px out over 600 ms, returns over another 600
            // ms, and repeats forever.
            val direction = PropertyValuesHolder.ofFloat("translationX", pixels)
            return ObjectAnimator.ofPropertyValuesHolder(view, direction).apply {
                duration = 600
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
        }
    }
}
