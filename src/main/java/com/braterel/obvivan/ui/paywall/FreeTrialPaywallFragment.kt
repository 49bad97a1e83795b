/*
 * Free-trial paywall that shows a title with tomorrow's date, a pulsing subscribe button and the
 * trial product's price, and runs the purchase through billing hooks from its base class.
 * onBillingReady fetches the product and passes it to applySkuDetails. When showProducts gets
 * products, it shows the first one's price and makes the button buy it. A successful purchase
 * navigates up. A failed one shows a dialog that leaves through navigateBackOrFinish. The "place"
 * argument labels analytics and picks the exits.
 */
package com.braterel.obvivan.ui.paywall

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsCore
import app.base.formattedPriceWithPeriod
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.PolylineEncoder
import com.braterel.obvivan.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import utils.openUrl
import views.setOnClick

@AndroidEntryPoint
class FreeTrialPaywallFragment : Hilt_FreeTrialPaywallFragment() {

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    @Inject
    lateinit var getFreeTrialPushSku: PolylineEncoder

    private lateinit var loadingView: View
    private lateinit var loadingText: TextView
    private lateinit var loadingAnimation: LottieAnimationView
    private lateinit var btnSubscribe: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_free_trial_paywall, container, false)
    }

    override fun getAnalytics(): AnalyticsCore = analyticsCore

    override fun onStart() {
        super.onStart()
        setTranslucentStatusBar(false)
    }

    /**
     * Falls back to "unknown" when there are no arguments or no "place" key.
     */
    override fun getPlace(): String = arguments?.getString("place") ?: "unknown"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = view.findViewById(R.id.loadingView)
        loadingText = view.findViewById(R.id.loadingText)
        loadingAnimation = view.findViewById(R.id.loadingAnimation)
        btnSubscribe = view.findViewById(R.id.btnSubscribe)

        // animate the button
        ObjectAnimator.ofPropertyValuesHolder(
            btnSubscribe,
            PropertyValuesHolder.ofFloat("scaleX", 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 0.9f),
        ).apply {
            // With one target value per axis, each scale animates from the button's current scale
            // to 0.9 over 500 ms, and REVERSE with INFINITE repeats makes it shrink and grow back
            // without end.
            duration = 500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }

        val termsOfUseView = view.findViewById<View>(R.id.btnTerms)
        val privacyPolicyView = view.findViewById<View>(R.id.btnPrivacy)

        // Tomorrow's date with an English month name and two-digit day, e.g. "March 05" when today
        // is March 4.
        val tomorrow = DateTime().plusDays(1).toString("MMMM dd", Locale.ENGLISH)
        // Uppercases the first character only if it is lowercase; English month names already
        // start uppercase, so this usually leaves the text as is.
        val translatedDate = tomorrow.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }

        view.findViewById<TextView>(R.id.tvFreeTrialTitle).text =
            getString(R.string.free_trial_paywall_title, translatedDate)

        logScreenView("free_trial_paywall")

        termsOfUseView.setOnClick { openUrl(getString(R.string.terms_of_use)) }
        privacyPolicyView.setOnClick { openUrl(getString(R.string.privacy_policy)) }

    }

    override fun navigateBackOrFinish() {
        // Opened from onboarding, the whole activity is closed; from anywhere else the base
        // class's back handling runs.
        if (getPlace() == "onboarding") {
            requireActivity().finish()
        } else {
            super.navigateBackOrFinish()
        }
    }

    override fun getAnimationView(): LottieAnimationView = loadingAnimation

    override fun getTitleView(): TextView = loadingText

    override fun getDividerView(): View = loadingView

    override fun onBillingReady() {
        MainScope().launch {
            // The injected object is called as a function; its single product is wrapped in a list
            // for applySkuDetails.
            val sku = getFreeTrialPushSku()
            applySkuDetails(listOf(sku))
        }
    }

    /** The purchase went through: back to the screen the paywall was opened from. */
    override fun onPurchaseSucceeded() {
        findNavController().navigateUp()
    }

    override fun onPurchaseFailed() {
        val activity = activity
        // No dialog while the fragment is detached or its activity is closing, since building the
        // dialog needs a live context.
        if (activity == null || activity.isFinishing) {
            return
        }

        // Not cancelable, so the user can only dismiss it with the button, and that button leaves
        // the paywall.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.error_purchase_title)
            .setCancelable(false)
            .setPositiveButton(R.string.general_error_button) { _, _ ->
                navigateBackOrFinish()
            }
            .show()
    }

    override fun showLoading() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Purchase error")
            .setCancelable(false)
            .setPositiveButton(R.string.general_error_button) { _, _ ->
            }
            .show()
    }

    override fun showError() {
        if (getPlace() == "onboarding") {
            findNavController().navigate(R.id.action_freeTrialPaywallFragment_to_addVehicleFragment)
        } else {
            findNavController().navigate(R.id.action_freeTrialPaywallFragment_to_vehiclesFragment)
        }
    }

    /** The properties of paywall_continue_clicked: this paywall's place and the product. */
    private fun getAnalyticsProperties(sku: SkuDetails) = FreeTrialAnalytics(this, sku)

    override fun showProducts(skus: List<SkuDetails>) {
        // Only the first product is used; an empty list leaves the price text and the button as
        // they were.
        val sku = skus.firstOrNull() ?: return
        // Converts micros to currency units for display, e.g. 4_990_000 micros becomes 4.99.
        loadingText.text = sku.formattedPriceWithPeriod(requireContext()) { priceAmountMicros / 1_000_000.0 }

        btnSubscribe.setOnClick {
            // The click is tracked before the purchase flow starts, with this paywall's place and
            // the product as properties.
            getAnalytics().trackEvent("paywall_continue_clicked", properties = getAnalyticsProperties(sku))
            getBillingViewModel().buy(sku, allowAuto = false)
        }
    }
}
