/*
 * Runs PaywallSubscriptionView under Robolectric with products built from Play-style JSON:
 * product() makes the SkuDetails and text() reads one child TextView. Each test sets one product
 * on a fresh view and checks the texts it shows. The annual test also taps the view and checks the
 * selection callback and the selected state.
 */
package com.braterel.obvivan.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.braterel.obvivan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A paywall product as the paywalls show it: period, kind and price; a tap selects it. */
@RunWith(RobolectricTestRunner::class)
class PaywallSubscriptionViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Amounts are in micros, millionths of a currency unit, so 29_990_000 is $29.99. Subscriptions
     * pass type "subs" and an ISO period such as "P1Y"; the lifetime product passes "inapp" and an
     * empty period.
     */
    private fun product(id: String, type: String, period: String, micros: Long) = SkuDetails(
        """{"productId":"$id","type":"$type","price_amount_micros":$micros,"price_currency_code":"USD","subscriptionPeriod":"$period"}"""
    )

    private fun PaywallSubscriptionView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun annualSubscriptionShowsItsPeriodAndPriceAndIsSelectedOnTap() {
        val view = PaywallSubscriptionView(context, null)
        val annual = product("annual_base_no_trial", "subs", "P1Y", 29_990_000)
        var selected: SkuDetails? = null
        // Only the callback's first argument, the product, is kept; the other two are ignored
        // here.
        view.setOnSkuSelected { sku, _, _ -> selected = sku }

        view.setSkuDetails(annual)
        view.setSaveText("Save 50%")
        view.performClick()

        assertEquals(context.getString(R.string.text_all_annually), view.text(R.id.tvSkuPeriod))
        // Only the "$29.99 / " prefix is checked and the text after it is left open; the price
        // text also serves as the failure message.
        assertTrue(view.text(R.id.tvSkuPrice), view.text(R.id.tvSkuPrice).startsWith("$29.99 / "))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvSaveArea).visibility)
        // assertSame requires the very SkuDetails instance that was set, not an equal copy.
        assertSame(annual, selected)
        assertTrue(view.isSelected)
    }

    @Test
    fun lifetimeProductShowsThePriceAlone() {
        val view = PaywallSubscriptionView(context, null)

        view.setSkuDetails(product("lifetime_base", "inapp", "", 59_990_000))

        // Unlike the annual row, the one-time product's price has no " / " suffix.
        assertEquals("$59.99", view.text(R.id.tvSkuPrice))
        assertEquals(context.getString(R.string.paywall_lifetime_period), view.text(R.id.tvSkuPeriod))
    }
}
