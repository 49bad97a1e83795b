/*
 * Base for paywall screens that drives a per-fragment BillingViewModel and turns its events into
 * UI changes and subclass callbacks. onViewCreated gives the view model the place and activity,
 * enables its purchase listener and then observes uiEvents, which handleBillingEvent routes to the
 * optional animation, title and divider views and to the abstract hooks. Lifecycle overrides keep
 * the status bar translucent while started and swap the navigation bar color while resumed,
 * restoring the earlier color on pause. Analytics events tagged with the place mark the screen
 * being shown and the close tap.
 */
package com.braterel.obvivan.ui.paywall

import app.analytics.AnalyticsCore
import app.analytics.sendEvent
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BaseFragment
import com.braterel.obvivan.ui.base.billing.BillingState as BillingEvent
import com.braterel.obvivan.ui.base.billing.BillingViewModel
import extensions.observeLiveData
import java.lang.ref.WeakReference

abstract class PaywallFragment : BaseFragment() {

    /**
     * Read on every use: it becomes the view model's placeName, goes with each product request and
     * tags both analytics events.
     */
    abstract fun getPlace(): String

    abstract fun getAnalytics(): AnalyticsCore

    abstract fun showLoading()

    abstract fun showProducts(products: List<SkuDetails>)

    abstract fun showError()

    abstract fun onPurchaseSucceeded()

    abstract fun onPurchaseFailed()

    /**
     * Together with the title and divider getters below, returning null makes every event handler
     * skip that view through safe calls.
     */
    protected open fun getAnimationView(): LottieAnimationView? = null

    protected open fun getTitleView(): TextView? = null

    protected open fun getDividerView(): View? = null

    /**
     * viewModels scopes the view model to this fragment, so each paywall instance has its own
     * billing state that outlives configuration changes.
     */
    protected val viewModel by viewModels<BillingViewModel>()

    fun getBillingViewModel(): BillingViewModel = viewModel

    /**
     * Billing is connected: the paywall asks for its products here ([applySkuDetails]), which
     * come back in [showProducts].
     */
    open fun onBillingReady() {}

    /** Asks billing for the products with these ids, for this paywall's place. */
    fun applySkuDetails(skus: List<String>) = viewModel.applySkus(skus, getPlace())

    /** The same request, under the name the no-classifications paywall calls. */
    fun querySkuDetails(skus: List<String>) = applySkuDetails(skus)

    /**
     * Null until the first resume, so a pause before that leaves the navigation bar color alone.
     */
    private var previousNavigationBarColor: Int? = null

    @CallSuper
    override fun onStart() {
        super.onStart()

        // Paired with onStop, so the translucent status bar holds only while the fragment is
        // started.
        setTranslucentStatusBar(true)
    }

    @CallSuper
    final override fun onStop() {
        super.onStop()

        setTranslucentStatusBar(false)
    }

    @CallSuper
    final override fun onResume() {
        super.onResume()

        // Captured before it is overwritten so that onPause can put it back.
        previousNavigationBarColor = activity?.window?.navigationBarColor
        activity?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.backgroundCard)
    }

    @CallSuper
    final override fun onPause() {
        super.onPause()

        previousNavigationBarColor?.let { activity?.window?.navigationBarColor = it }
    }

    @CallSuper
    final override fun onDestroyView() {
        super.onDestroyView()

        // Detaches animator callbacks once the views are gone.
        getAnimationView()?.removeAllAnimatorListeners()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            placeName = getPlace()
            // Play's purchase flow opens from this paywall's activity.
            purchaseActivity = WeakReference(requireActivity())
            purchaseListenerLazy.value.enabled = true
        }

        // Observation starts only after the place and activity are set, so every handled event
        // sees them.
        observeLiveData(viewModel.uiEvents, ::handleBillingEvent)

        // Track a paywall screen entered.
        getAnalytics().sendEvent(
            "paywall_shown",
            properties = { put("place", getPlace()) }
        )
    }

    private fun handleBillingEvent(event: BillingEvent?) {
        when (event) {
            is BillingEvent.Idle -> {
                getAnimationView()?.removeAllAnimatorListeners()
                // Idle loops the animation without end, while Ready sets the count to 0 so its
                // animation plays once.
                getAnimationView()?.repeatCount = ObjectAnimator.INFINITE
                getAnimationView()?.setAnimation(R.raw.lottie_cta_successful)
                getAnimationView()?.playAnimation()
                getTitleView()?.setText(R.string.text_paywall_idle_title)
                // Idle shows the divider and Disconnected hides it.
                getDividerView()?.isVisible = true
                // Idle is sent once billing is connected: time to ask for the products.
                onBillingReady()
            }
            is BillingEvent.Ready -> {
                getAnimationView()?.repeatCount = 0
                getAnimationView()?.setAnimation(if (event.ready) R.raw.lottie_preview_mode else R.raw.lottie_error)
                getAnimationView()?.playAnimation()

                if (event.ready) {
                    getAnimationView()?.setAnimation(R.raw.lottie_preview_mode)
                    getTitleView()?.setText(R.string.text_preview_mode)
                } else {
                    getAnimationView()?.setAnimation(R.raw.lottie_error)
                    getTitleView()?.setText(R.string.text_paywall_ready_title)
                }
                // Products appear 1000 ms later on the main thread, using the details carried by
                // this event.
                Handler(Looper.getMainLooper()).postDelayed({ showProducts(event.details) }, 1000)
            }
            is BillingEvent.Connected -> {
                // Connected carries the purchase outcome: true calls onPurchaseSucceeded and false
                // calls onPurchaseFailed.
                if (event.connected) {
                    onPurchaseSucceeded()
                } else {
                    onPurchaseFailed()
                }
            }
            is BillingEvent.Failed -> viewModel.billingClient.showFailure(requireActivity(), event.billingResult)
            is BillingEvent.Disconnected -> {
                // Uses the same looping animation as Idle, but it hides the divider and does not
                // request products.
                getAnimationView()?.removeAllAnimatorListeners()
                getAnimationView()?.repeatCount = ObjectAnimator.INFINITE
                getAnimationView()?.setAnimation(R.raw.lottie_cta_successful)
                getAnimationView()?.playAnimation()
                getTitleView()?.setText(R.string.text_paywall_disconnected_title)
                getDividerView()?.isVisible = false
            }
            // A null value from the LiveData is ignored.
            null -> Unit
        }
    }

    override fun navigateBackOrFinish() {
        // Track a close button tap.
        getAnalytics().sendEvent(
            "paywall_close_clicked",
            properties = { put("place", getPlace()) }
        )

        // The close event is sent first, then navigation moves up one level in the graph.
        findNavController().navigateUp()
    }
}
