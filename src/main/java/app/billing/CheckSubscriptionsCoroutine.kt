package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.ui.base.billing.BillingState
import com.braterel.obvivan.ui.base.billing.BillingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the user's subscriptions with Play and saves the outcome: a purchased subscription is
 * kept as the premium purchase, none clears it (and schedules the free-trial push). A failed query
 * changes nothing and is reported as [BillingState.Failed].
 */
class CheckSubscriptionsCoroutine(
    private val viewModel: BillingViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val (result, purchases) = viewModel.billingClient.querySubscriptions()
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            viewModel.subsEvents.send(BillingState.Failed(result))
            return
        }
        val active = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        withContext(Dispatchers.IO) {
            viewModel.requestTask.saveSubscription(
                active?.let {
                    GoogleSubscription(it.purchaseToken, it.orderId, it.skus.first(), BillingClient.SkuType.SUBS)
                }
            )
        }
        viewModel.sendUserProperties()
        // Without a subscription the free trial is offered again by its push, on the next Sunday
        // at 18:00 (or later, when "remind me later" moved it on).
        if (active == null) viewModel.scheduleNextFreeTrialPush(scheduleFirst = false)
    }
}
