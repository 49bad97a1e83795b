/*
 * Converts a SKU price from micros to currency units, e.g. 4990000 to 4.99.
 */
package com.braterel.obvivan.view

import com.android.billingclient.api.SkuDetails

internal object FormattedPriceWithPeriod : (SkuDetails) -> Double {
    override fun invoke(skuDetails: SkuDetails): Double =
        skuDetails.priceAmountMicros.div(1000_000.0)
}
