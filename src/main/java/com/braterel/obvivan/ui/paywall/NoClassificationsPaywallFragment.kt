/*
 * Presents a paywall offering monthly, annual and lifetime purchases, and starts a purchase for
 * whichever option is selected. After the view is created, the three option views are wired as a
 * mutually exclusive group that share selectedSku, the subscribe button text and the sale text.
 * When billing is ready, a coroutine fetches the three product IDs from the injected fetchers and
 * queries their details. showProducts then matches the returned details against the stored IDs,
 * fills the option views, preselects lifetime and computes the annual saving label. Purchase
 * results either navigate up or show a blocking failure dialog that finishes the activity.
 */
package com.braterel.obvivan.ui.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsCore
import app.remoteconfig.AnnualSkuFetcher
import app.remoteconfig.RemoteConfigDelegate
import app.remoteconfig.LifetimeSkuFetcher
import app.utils.setOnDelayedClick
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.R
import com.braterel.obvivan.view.PaywallSubscriptionView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NoClassificationsPaywallFragment : Hilt_NoClassificationsPaywallFragment() {

    private lateinit var loadingView: View
    private lateinit var loadingText: TextView
    private lateinit var loadingAnimation: LottieAnimationView
    private lateinit var subscribeButton: MaterialButton
    private lateinit var monthlyButton: PaywallSubscriptionView
    private lateinit var annualButton: PaywallSubscriptionView
    private lateinit var lifetimeButton: PaywallSubscriptionView
    /**
     * Holds the product the subscribe button buys. showProducts sets it for lifetime, and an
     * option's selection callback replaces it only when that callback passes a non-null product,
     * so a null callback keeps the previous choice.
     */
    private var selectedSku: SkuDetails? = null

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    @Inject
    lateinit var monthlySkuFetcher: RemoteConfigDelegate

    @Inject
    lateinit var annualSkuFetcher: AnnualSkuFetcher

    @Inject
    lateinit var lifetimeSkuFetcher: LifetimeSkuFetcher

    /**
     * These are filled in onBillingReady before the details query, and showProducts reads them to
     * route each result to its option view.
     */
    private var monthlySkuId: String = ""
    private var annualSkuId: String = ""
    private var lifetimeSkuId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_no_classifications_paywall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.loadingView)
        loadingText = view.findViewById(R.id.loadingText)
        loadingAnimation = view.findViewById(R.id.loadingAnimation)
        subscribeButton = view.findViewById(R.id.btnSubscribe)
        monthlyButton = view.findViewById(R.id.btnMonthlySubscription)
        annualButton = view.findViewById(R.id.btnAnnualSubscription)
        lifetimeButton = view.findViewById(R.id.btnLifetimeInapp)

        val saleTextView = view.findViewById<TextView>(R.id.NoClassificationsSaleTextView)
        // Each of the three callbacks clears the other two options, so these paths leave at most
        // one option marked selected. Each also copies the option's title to the subscribe button
        // and its description to the sale text.
        monthlyButton.setOnSkuSelected { sku, titleText, description ->
            if (sku != null) {
                selectedSku = sku
            }
            annualButton.setSelected(false)
            lifetimeButton.setSelected(false)
            subscribeButton.text = titleText
            saleTextView.text = description
        }
        annualButton.setOnSkuSelected { sku, titleText, description ->
            if (sku != null) {
                selectedSku = sku
            }
            monthlyButton.setSelected(false)
            lifetimeButton.setSelected(false)
            subscribeButton.text = titleText
            saleTextView.text = description
        }
        lifetimeButton.setOnSkuSelected { sku, titleText, description ->
            if (sku != null) {
                selectedSku = sku
            }
            monthlyButton.setSelected(false)
            annualButton.setSelected(false)
            subscribeButton.text = titleText
            saleTextView.text = description
        }

        subscribeButton.setOnDelayedClick {
            // Nothing happens if no product has been chosen yet, for example before any details
            // arrive.
            selectedSku?.let { sku ->
                analytics.trackEvent(
                    "paywall_continue_clicked",
                    NoClassificationsAnalytics(this, sku)
                )
                viewModel.buy(sku, false)
            }
        }

        view.findViewById<View>(R.id.NoClassificationsLaterButton)
            .setOnDelayedClick {
                navigateBackOrFinish()
            }
        logScreenView("NO_CLASSIFICATIONS_PAYWALL")
    }

    override fun onBillingReady() {
        // The three fetches run one after another on the main dispatcher, and querySkuDetails is
        // called only after all three IDs are stored, so showProducts can match results against
        // them.
        MainScope().launch {
            monthlySkuId = monthlySkuFetcher()
            annualSkuId = annualSkuFetcher()
            lifetimeSkuId = lifetimeSkuFetcher()
            val skuIds = listOf(monthlySkuId, annualSkuId, lifetimeSkuId)

            querySkuDetails(skuIds)
        }
    }

    /** The purchase went through: back to the screen the paywall was opened from. */
    override fun onPurchaseSucceeded() {
        findNavController().navigateUp()
    }

    override fun onPurchaseFailed() {
        // Because setCancelable(false) is set, back presses and outside taps do not close the
        // dialog; only the dismiss button does, and it finishes the whole activity.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.purchase_failed)
            .setCancelable(false)
            .setNegativeButton(R.string.dismiss) { _, _ ->
                requireActivity().finish()
            }
            .show()
    }

    /**
     * Uses the "place" argument when present, otherwise "soft_paywall".
     */
    override fun getPlace(): String
        = arguments?.getString("place") ?: "soft_paywall"

    override fun getAnalytics(): AnalyticsCore
        = analyticsCore

    override fun getTitleView(): TextView
        = loadingText

    override fun getDividerView(): View
        = loadingView

    override fun getAnimationView(): LottieAnimationView
        = loadingAnimation

    /**
     * Both the loading and the error state pop this fragment off the back stack instead of drawing
     * anything here.
     */
    override fun showLoading() {
        findNavController().popBackStack()
    }

    override fun showError() {
        findNavController().popBackStack()
    }

    override fun showProducts(skuDetails: List<SkuDetails>) {
        // Each price stays 0 when its product is missing from skuDetails.
        var annualPrice = 0L
        var monthlyPrice = 0L

        for (sku in skuDetails) {
            val skuId = sku.sku
            // Products whose ID matches none of the three are ignored; if two stored IDs are
            // equal, only the first matching branch runs.
            when (skuId) {
                monthlySkuId -> {
                    monthlyButton.setSkuDetails(sku)
                    monthlyPrice = sku.priceAmountMicros
                }

                annualSkuId -> {
                    annualButton.setSkuDetails(sku)
                    annualPrice = sku.priceAmountMicros
                }

                lifetimeSkuId -> {
                    lifetimeButton.setSkuDetails(sku)
                    lifetimeButton.setSaveText(R.string.billing_one_time_purchase)
                    // Lifetime becomes the default choice whenever its details arrive.
                    lifetimeButton.setSelected(true)
                    selectedSku = sku
                }
            }
        }
        // Monthly share of the annual price as a percentage of the monthly price
        val saving = (annualPrice / 12f / monthlyPrice * 100).roundToInt()
        annualButton.setSaveText(getString(R.string.sub_save, saving))
    }
}
