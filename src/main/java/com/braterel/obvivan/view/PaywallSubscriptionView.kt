/*
 * Inflates a paywall item layout into this FrameLayout and fills it from one SkuDetails.
 * Subscriptions show a period label and a per-period price, and other products show a fixed label
 * and a plain price. setSkuDetails stores the SKU that a later click hands to the callback
 * registered by setOnSkuSelected. Selection is shown by scaling the whole view up slightly.
 */
package com.braterel.obvivan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.base.UtilsKt
import com.android.billingclient.api.SkuDetails
import com.braterel.obvivan.R
import extensions.onClick

/**
 * Layout view element for Paywall SKU Product
 */
class PaywallSubscriptionView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Each of these getters repeats findViewById on every access, so they work only once init has
     * inflated the layout.
     */
    private val tvSkuPeriod: TextView
        get() = findViewById(R.id.tvSkuPeriod)

    private val tvPurchaseType: TextView
        get() = findViewById(R.id.tvPurchaseType)

    private val tvSkuPrice: TextView
        get() = findViewById(R.id.tvSkuPrice)

    private val tvSaveArea: TextView
        get() = findViewById(R.id.tvSaveArea)

    /**
     * Stays null until setSkuDetails runs, so a click before then passes null to the callback.
     */
    private var selectedSku: SkuDetails? = null


    init {
        LayoutInflater.from(context)
            .inflate(R.layout.paywall_subscription_item_layout, this, true)
    }

    /**
     * Set save info text
     */
    fun setSaveText(@StringRes textRes: Int) {
        setSaveText(context.getString(textRes))
    }

    /**
     * Set callback to fire if SKU selected
     *
     * @param skuCallback to fire
     */
    fun setOnSkuSelected(skuCallback: (SkuDetails?, String, String) -> Unit) {
        onClick {
            // A click only selects; nothing here clears selection, so the item and its save label
            // stay selected.
            isSelected = true
            tvSaveArea.isSelected = true

            val paywallSourceName = context.getString(2132017546)
            skuCallback.invoke(
                selectedSku,
                context.getString(2132017431),
                paywallSourceName
            )
        }
    }

    /**
     * Set SKU Product data
     * @param skuDetails - product data from Google Market
     */
    fun setSkuDetails(skuDetails: SkuDetails) {
        selectedSku = skuDetails

        if (skuDetails.type == "subs") {
            // Maps the ISO 8601 period to a label; any other value, such as "P2W", throws
            // RuntimeException.
            tvSkuPeriod.text = when (skuDetails.subscriptionPeriod) {
                "P1M" -> context.getString(R.string.text_all_monthly)
                "P3M" -> context.getString(R.string.text_all_quarterly)
                "P6M" -> context.getString(R.string.text_all_semiannually)
                "P1W" -> context.getString(R.string.text_all_weekly)
                "P1Y" -> context.getString(R.string.text_all_annually)

                else -> throw RuntimeException("Unknown subscription period: ${skuDetails.subscriptionPeriod}")
            }

            tvPurchaseType.text = context.getString(2132017414)

            tvSkuPrice.text = UtilsKt.formatPriceWithPeriod(skuDetails, context, FormattedPriceWithPeriod)
        } else {
            tvSkuPeriod.text = context.getString(2132017526)

            tvPurchaseType.text = context.getString(2132017567)

            tvSkuPrice.text = UtilsKt.formatPrice(skuDetails, FormattedPrice)
        }
    }

    /**
     * Set save info text
     * @param text - text to set
     */
    fun setSaveText(text: String?) {
        tvSaveArea.text = text
        // Null or empty text hides the label with GONE, so it takes no layout space.
        tvSaveArea.visibility = if (text == null || text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        val scale = if (selected) {
            1.05f
        } else {
            1f
        }

        // Scaling is visual only and leaves layout unchanged; at 1.05 a 200 px wide item draws 210
        // px wide.
        animate().scaleX(scale).scaleY(scale).start()
    }

}
