package com.braterel.obvivan.ui.base.billing

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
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

    fun showError(activity: Activity, billingResult: BillingResult) {
        Toast.makeText(activity, billingResult.debugMessage, Toast.LENGTH_LONG).show()
    }

    fun end() = client.endConnection()
}
