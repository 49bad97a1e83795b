package payments

import android.content.Context

/**
 * The home list's view of the user's plan: how many past trips a user without a subscription may
 * classify for free. The subscription itself is checked by IsPremiumUser; the store grants no
 * free classifications here (billing answers "unpaid"), so the count is 0.
 */
class BillingClient(context: Context) {
    val freeHistoryTrips: Long = 0L
}
