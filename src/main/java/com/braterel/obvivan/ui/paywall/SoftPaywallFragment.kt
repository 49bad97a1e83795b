/*
 * Presents a paywall with three mutually exclusive purchase options (monthly, annual and lifetime)
 * and starts a purchase for the chosen one. Once billing is ready, the three product IDs are read
 * from injected fetchers on the IO dispatcher, stored in fields and passed with the place name to
 * the billing view model. Products later delivered to showProducts are matched against those
 * stored IDs to fill the option views. Each option's selection callback records its SkuDetails in
 * selectedSku, which the subscribe button reads; purchase outcomes either navigate up or show a
 * dismiss-only dialog.
 */
package com.braterel.obvivan.ui.paywall

import app.analytics.AnalyticsCore
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.remoteconfig.LifetimeSkuFetcher
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.billing.BillingViewModel
import com.braterel.obvivan.view.PaywallSubscriptionView
import app.remoteconfig.RemoteConfigDelegate
import dagger.hilt.android.AndroidEntryPoint
import extensions.VehicleMapper
import extensions.setOnClickAction
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remoteconfig.AnnualSkuFetcher

@AndroidEntryPoint
class SoftPaywallFragment : Hilt_SoftPaywallFragment() {

    /**
     * Written by the option callbacks and showProducts and read by the subscribe button; while it
     * is null, tapping subscribe does nothing.
     */
    private var selectedSku: SkuDetails? = null

    /**
     * Read through its defaultSku property on the IO dispatcher in onBillingReady to obtain the
     * monthly product ID.
     */
    @Inject
    lateinit var getDefaultMonthlySku: RemoteConfigDelegate

    /**
     * Invoked like a function on the IO dispatcher in onBillingReady to obtain the annual product
     * ID; the lifetime fetcher below is used the same way.
     */
    @Inject
    lateinit var getDefaultAnnualSku: AnnualSkuFetcher

    @Inject
    lateinit var getDefaultLifetime: LifetimeSkuFetcher

    @Inject
    lateinit var analyticsCore: AnalyticsCore

    private lateinit var loadingView: View

    private lateinit var loadingText: TextView

    private lateinit var loadingAnimation: LottieAnimationView

    private lateinit var btnSubscribe: MaterialButton

    private lateinit var btnMonthlySubscription: PaywallSubscriptionView

    private lateinit var btnAnnualSubscription: PaywallSubscriptionView

    /**
     * The three IDs are filled by onBillingReady and compared with each product's sku in
     * showProducts, so showProducts relies on them being filled first.
     */
    private var monthlySkuId: String = ""

    private var annualSkuId: String = ""

    private var lifetimeSkuId: String = ""

    private lateinit var btnLifetimeInapp: PaywallSubscriptionView

    /**
     * These overrides give the base class the analytics instance, the place name and the loading
     * views; the view getters throw UninitializedPropertyAccessException if called before
     * onViewCreated assigns them.
     */
    override fun getAnalytics(): AnalyticsCore = analyticsCore

    override fun getPlace(): String = "soft_paywall"

    override fun getTitleView(): TextView = loadingText

    override fun getAnimationView(): LottieAnimationView = loadingAnimation

    override fun getDividerView(): View = loadingView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.soft_paywall_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = view.findViewById(R.id.loadingView)
        loadingText = view.findViewById(R.id.loadingText)
        loadingAnimation = view.findViewById(R.id.loadingAnimation)
        btnSubscribe = view.findViewById(R.id.btnSubscribe)
        btnMonthlySubscription = view.findViewById(R.id.btnMonthlySubscription)
        btnAnnualSubscription = view.findViewById(R.id.btnAnnualSubscription)
        btnLifetimeInapp = view.findViewById(R.id.btnLifetimeInapp)
        val tvSecondaryTitle: TextView = view.findViewById(R.id.tv_secondary_title)
        val btnClose: View = view.findViewById(R.id.back_button)

        // Each of the three callbacks keeps the options exclusive by clearing the other two, then
        // copies the titles the option supplies onto the subscribe button and secondary title. A
        // null details value keeps the previous selectedSku while the texts still change.
        btnMonthlySubscription.setOnSkuSelected { skuDetails, buttonTitle, secondaryTitle ->
            skuDetails?.let { selectedSku = it }
            btnAnnualSubscription.isSelected = false
            btnLifetimeInapp.isSelected = false
            btnSubscribe.text = buttonTitle
            tvSecondaryTitle.text = secondaryTitle
        }

        btnAnnualSubscription.setOnSkuSelected { skuDetails, buttonTitle, secondaryTitle ->
            skuDetails?.let { selectedSku = it }
            btnMonthlySubscription.isSelected = false
            btnLifetimeInapp.isSelected = false
            btnSubscribe.text = buttonTitle
            tvSecondaryTitle.text = secondaryTitle
        }

        btnLifetimeInapp.setOnSkuSelected { skuDetails, buttonTitle, secondaryTitle ->
            skuDetails?.let { selectedSku = it }
            btnMonthlySubscription.isSelected = false
            btnAnnualSubscription.isSelected = false
            btnSubscribe.text = buttonTitle
            tvSecondaryTitle.text = secondaryTitle
        }

        // Logs the continue event with the chosen product before starting the purchase.
        btnSubscribe.setOnClickAction {
            selectedSku?.let { skuDetails ->
                getAnalytics().trackEvent(
                    "paywall_continue_clicked",
                    SoftPaywallAnalytics(this@SoftPaywallFragment, skuDetails)
                )
                billingViewModel.buy(skuDetails, false)
            }
        }

        btnClose.setOnClickAction {
            navigateBackOrFinish()
        }

        logScreenView("soft_paywall")
    }

    /** The purchase went through: back to the screen the paywall was opened from. */
    override fun onPurchaseSucceeded() {
        findNavController().navigateUp()
    }

    override fun onPurchaseFailed() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.premium_purchase_failed_dialog_title)
            // With cancelling disabled, back presses and outside taps do not close the dialog, so
            // the positive button is the only way out.
            setCancelable(false)
            setPositiveButton(R.string.premium_purchase_failed_dialog_confirm_button) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun onBillingReady() {
        // The IDs are fetched one after another, each waiting for the previous, and the fields are
        // assigned on the main thread before applySkus receives them in monthly, annual, lifetime
        // order.
        MainScope().launch {
            monthlySkuId = withContext(Dispatchers.IO) {
                getDefaultMonthlySku.defaultSku
            }
            annualSkuId = withContext(Dispatchers.IO) {
                getDefaultAnnualSku()
            }
            lifetimeSkuId = withContext(Dispatchers.IO) {
                getDefaultLifetime()
            }
            val result = listOf(monthlySkuId, annualSkuId, lifetimeSkuId)
            withContext(Dispatchers.IO) {
                billingViewModel.applySkus(result, this@SoftPaywallFragment.getPlace())
            }
        }
    }

    override fun showLoading() {
        VehicleMapper.navController(this).navigateBack()
    }

    override fun showError() {
        VehicleMapper.navController(this).navigateBack()
    }

    override fun showProducts(products: List<SkuDetails>) {
        var annualCost = 0L
        var monthlyCost = 0L
        // Products whose sku matches none of the three IDs are ignored, and a missing monthly or
        // annual product leaves its cost at zero.
        for (sku in products) {
            if (sku.sku == monthlySkuId) {
                btnMonthlySubscription.setSkuDetails(sku)
                monthlyCost = sku.priceAmountMicros
            } else if (sku.sku == annualSkuId) {
                btnAnnualSubscription.setSkuDetails(sku)
                annualCost = sku.priceAmountMicros
            } else if (sku.sku == lifetimeSkuId) {
                btnLifetimeInapp.setSkuDetails(sku)
                btnLifetimeInapp.setSaveText(R.string.paywall_best_deal)
                // The lifetime product becomes the default choice: it is highlighted and stored
                // directly as selectedSku, so subscribing works without tapping an option.
                btnLifetimeInapp.isSelected = true
                selectedSku = sku
            }
        }
        // Monthly share of the annual price as a percentage of the monthly price
        val savedPercentage = ((annualCost / 12f) / monthlyCost) * 100
        val number = savedPercentage.roundToInt()
        btnAnnualSubscription.setSaveText(resources.getString(R.string.paywall_save, number))
    }
}
