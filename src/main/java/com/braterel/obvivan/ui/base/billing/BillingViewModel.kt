package com.braterel.obvivan.ui.base.billing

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
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.usecases.account.SendUserProperties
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
    ctx: Context,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(), PurchasesUpdatedListener {

    val subsEvents by lazy { EventLiveData<BillingState>() }

    val billingClient = BillingConnection(ctx, this)

    init {
        billingClient.connect { result ->
            when {
                result == null -> subsEvents.send(BillingState.Disconnected.INSTANCE)
                result.responseCode == BillingClient.BillingResponseCode.OK -> {
                    subsEvents.send(BillingState.Connected(true))
                    launch(CheckSubscriptionsCoroutine(this, null))
                }
                else -> subsEvents.send(BillingState.Failed(result))
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        launch(CheckSubscriptionsCoroutine(this, null))
    }

    override fun onCleared() {
        billingClient.end()
    }
}
