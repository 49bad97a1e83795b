package com.braterel.obvivan.ui.base.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import app.billing.CheckSubscriptionsCoroutine
import base.BaseViewModel
import base.EventLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.usecases.account.ScheduleNextFreeTrialPush
import domain.usecases.account.SendUserProperties
import java.lang.ref.WeakReference
import javax.inject.Inject
import premium.PremiumRepository
import tasks.RequestTask

/**
 * Holds the Play Billing connection for a screen and reports its state in [subsEvents]. Once
 * connected, and after every purchase update, the user's subscriptions are checked again
 * ([CheckSubscriptionsCoroutine]), so premium follows what Play reports.
 */
@HiltViewModel
class BillingViewModel @Inject constructor(
    val premiumRepository: PremiumRepository,
    val requestTask: RequestTask,
    val analyticsCore: AnalyticsCore,
    val sendUserProperties: SendUserProperties,
    val scheduleNextFreeTrialPush: ScheduleNextFreeTrialPush,
    ctx: Context,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(), PurchasesUpdatedListener {

    val subsEvents by lazy { EventLiveData<BillingState>() }

    val billingClient = BillingConnection(ctx, this)

    /**
     * The events a paywall follows: [BillingState.Idle] once connected (the paywall then asks for
     * its products), [BillingState.Ready] with them, [BillingState.Connected] with the outcome of
     * a purchase, [BillingState.Failed] and [BillingState.Disconnected].
     */
    val uiEvents by lazy { EventLiveData<BillingState>() }

    /** The place of the paywall on screen (soft_paywall, report, onboarding...). */
    var placeName: String = ""

    /** The activity Play's purchase flow is opened from: the paywall's. */
    var purchaseActivity: WeakReference<Activity>? = null

    /** Made when a paywall first asks for it; reports purchase outcomes once turned on. */
    val purchaseListenerLazy = lazy { PurchaseListener(uiEvents) }

    init {
        billingClient.connect { result ->
            when {
                result == null -> {
                    subsEvents.send(BillingState.Disconnected.INSTANCE)
                    uiEvents.send(BillingState.Disconnected.INSTANCE)
                }
                result.responseCode == BillingClient.BillingResponseCode.OK -> {
                    subsEvents.send(BillingState.Connected(true))
                    uiEvents.send(BillingState.Idle.INSTANCE)
                    launch(CheckSubscriptionsCoroutine(this, null))
                }
                else -> {
                    subsEvents.send(BillingState.Failed(result))
                    uiEvents.send(BillingState.Failed(result))
                }
            }
        }
    }

    /**
     * Asks Play for the products with these ids (subscriptions and one-time products) and sends
     * them as [BillingState.Ready]; ready is false when Play lists none of them.
     */
    fun applySkus(skus: List<String>, place: String) {
        placeName = place
        launch {
            val (subsResult, subs) = billingClient.querySkuDetails(BillingClient.SkuType.SUBS, skus)
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                uiEvents.send(BillingState.Failed(subsResult))
                return@launch
            }
            val (_, inapp) = billingClient.querySkuDetails(BillingClient.SkuType.INAPP, skus)
            val details = subs + inapp
            uiEvents.send(BillingState.Ready(details.isNotEmpty(), details))
        }
    }

    /**
     * Starts Play's purchase flow for the product from the paywall's activity. The purchase is
     * only taken as made when Play reports it (the subscription check after the update).
     */
    fun buy(skuDetails: SkuDetails, @Suppress("UNUSED_PARAMETER") allowAuto: Boolean) {
        val activity = purchaseActivity?.get() ?: return
        val result = billingClient.launchPurchase(activity, skuDetails)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            uiEvents.send(BillingState.Failed(result))
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (purchaseListenerLazy.isInitialized()) purchaseListenerLazy.value.onPurchasesUpdated(billingResult, purchases)
        launch(CheckSubscriptionsCoroutine(this, null))
    }

    override fun onCleared() {
        billingClient.end()
    }
}
