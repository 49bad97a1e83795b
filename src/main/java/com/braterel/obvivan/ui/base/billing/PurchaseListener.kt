package com.braterel.obvivan.ui.base.billing

import base.EventLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Reports the outcome of a purchase flow to the paywall on screen, once the paywall turns it on
 * ([enabled]), as the paywalls read it: [BillingState.Connected] true for a completed purchase,
 * false for a failed one. A flow the user closed reports nothing. Premium itself follows the
 * subscription check, not this event.
 */
class PurchaseListener(private val events: EventLiveData<BillingState>) : PurchasesUpdatedListener {

    var enabled = false

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (!enabled) return
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> if (!purchases.isNullOrEmpty()) events.send(BillingState.Connected(true))
            BillingClient.BillingResponseCode.USER_CANCELED -> Unit
            else -> events.send(BillingState.Connected(false))
        }
    }
}
