package app.base

import android.content.Context
import com.android.billingclient.api.SkuDetails

/**
 * This product's price with its billing period ("$4.99 / month"); [price] gives the amount in
 * currency units ([UtilsKt.formatPriceWithPeriod]).
 */
fun SkuDetails.formattedPriceWithPeriod(context: Context, price: SkuDetails.() -> Double): String =
    UtilsKt.formatPriceWithPeriod(this, context, price)
