package com.braterel.obvivan.ui.base.billing

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Play Billing connection of a [BillingViewModel]: connects once, tells whether it is ready,
 * and queries the user's subscriptions.
 */
class BillingConnection(ctx: Context, purchasesListener: PurchasesUpdatedListener) {

    private val client: BillingClient = BillingClient.newBuilder(ctx.applicationContext)
        .setListener(purchasesListener)
        .enablePendingPurchases()
        .build()

    fun connect(onResult: (BillingResult?) -> Unit) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) = onResult(billingResult)

            // Null: the connection was lost after it had been set up.
            override fun onBillingServiceDisconnected() = onResult(null)
        })
    }

    fun isReady(): Boolean = client.isReady

    /** The subscriptions Play knows for this user, with the result of the query. */
    suspend fun querySubscriptions(): Pair<BillingResult, List<Purchase>> =
        suspendCancellableCoroutine { continuation ->
            client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                continuation.resume(result to purchases)
            }
        }

    /** The products Play lists for these ids among products of [skuType]. */
    suspend fun querySkuDetails(skuType: String, skus: List<String>): Pair<BillingResult, List<SkuDetails>> =
        suspendCancellableCoroutine { continuation ->
            val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
            client.querySkuDetailsAsync(params) { result, details ->
                continuation.resume(result to details.orEmpty())
            }
        }

    /** Opens Play's purchase flow for the product; its outcome reaches the purchases listener. */
    fun launchPurchase(activity: Activity, skuDetails: SkuDetails): BillingResult =
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())

    fun showError(activity: Activity, billingResult: BillingResult) {
        Toast.makeText(activity, billingResult.debugMessage, Toast.LENGTH_LONG).show()
    }

    /** A failure a paywall was told of ([BillingState.Failed]), shown as [showError] shows it. */
    fun showFailure(activity: Activity, billingResult: BillingResult) = showError(activity, billingResult)

    fun end() = client.endConnection()
}
