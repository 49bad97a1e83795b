/*
 * Drives BillingViewModel against the billing library under Robolectric, and checks what it
 * publishes in uiEvents and what the premium check reports afterwards. billing() builds the view
 * model with its whole dependency graph over a fresh Room database and one GeofencePrefs store.
 * settle() pumps the main looper until a condition holds or fifty rounds pass. The product tests
 * wait for Idle before applySkus, then for Ready, and read product details from the Ready state.
 * The PaidPlay shadow answers the purchases query with one annual subscription, and premium, built
 * on the shared accountStore, then reports a paid user.
 */
package com.braterel.obvivan.ui.paywall

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.data.GeofencePrefs
import app.data.SettingsRepository
import app.database.migrations.Migrations
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.ui.base.billing.BillingState
import com.braterel.obvivan.ui.base.billing.BillingViewModel
import domain.usecases.account.IsPremiumUser
import domain.usecases.account.ScheduleNextFreeTrialPush
import domain.usecases.account.SendUserProperties
import geo.PolylineEncoder
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker
import preferences.AppPreferences
import premium.PremiumRepository
import tasks.RequestTask
import theme.ThemeRepository
import usecases.trips.TripCounter
import usecases.trips.TripRepository

/** The paywalls' billing: products and prices from the ids asked for, a purchase that never completes. */
@RunWith(RobolectricTestRunner::class)
class PaywallBillingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets its own database file, which close() shuts after the test.
     */
    private val database = Room.databaseBuilder(context, Database::class.java, "paywall_${System.nanoTime()}.db")
        .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
            Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
        .build()
    private val accountStore = GeofencePrefs(context)
    /**
     * The billing view model, the user-properties sender and every IsPremiumUser check share this
     * one repository. What billing stores is therefore what the checks read.
     */
    private val premium = PremiumRepository(accountStore)

    @After
    fun close() = database.close()

    private fun billing(): BillingViewModel {
        // Settings, RequestTask and premium are all built on accountStore.
        val settings = SettingsRepository(context, accountStore, null, PolylineEncoder(9))
        val trips = app.data.TripRepository(database)
        val analytics = AnalyticsCore(context, emptyList(), "1.0.0")
        val userProperties = SendUserProperties(analytics, ActivityTransitionPermission(context),
            BackgroundPermissionChecker(context), TripRepository(trips), AppPreferences(settings),
            TripCounter(trips), ThemeRepository(context, settings), premium)
        // Every collaborator is a real object over this test's database and settings. Building the
        // view model is enough to start its billing work, as the paid-subscription test relies on.
        return BillingViewModel(premium, RequestTask(accountStore), analytics, userProperties,
            ScheduleNextFreeTrialPush(context, settings), context, SavedStateHandle())
    }

    /**
     * Each round idles the main looper before testing until, so queued main-thread work runs
     * first. With the default condition, which is never true, all 50 rounds of 20 ms sleeps run
     * out, giving background work a fixed time.
     */
    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    // The soft paywall's three ids (remote config defaults): each listed, with its price and kind.
    @Test
    fun productsAndPricesComeFromTheIdsAskedFor() {
        val billing = billing()
        // Products are asked for only once the view model has reached Idle.
        settle { billing.uiEvents.value is BillingState.Idle }

        // The second argument becomes placeName, as the later assert shows.
        billing.applySkus(listOf("monthly_base_no_trial", "annual_base_no_trial", "lifetime_base"), "soft_paywall")
        settle { billing.uiEvents.value is BillingState.Ready }

        val ready = billing.uiEvents.value as BillingState.Ready
        assertTrue(ready.ready)
        assertEquals("soft_paywall", billing.placeName)
        // Prices are in micros: 4,990,000 micros is 4.99, and 59,990,000 is 59.99.
        assertEquals(listOf("monthly_base_no_trial" to 4_990_000L, "annual_base_no_trial" to 29_990_000L,
            "lifetime_base" to 59_990_000L), ready.details.map { it.sku to it.priceAmountMicros })
        // The first two products are subscriptions with ISO 8601 periods of one month and one
        // year. The third is a one-time product, hence INAPP.
        assertEquals(listOf("P1M", "P1Y"), ready.details.take(2).map { it.subscriptionPeriod })
        assertEquals(BillingClient.SkuType.INAPP, ready.details[2].type)
    }

    // Subscribe opens the purchase flow; it never completes, so the user stays unpaid.
    @Test
    fun subscribeStartsThePurchaseAndLeavesTheUserUnpaid() {
        val billing = billing()
        // The purchase listener is switched on and an activity is set up before buy, so the
        // purchase flow has a screen to open from.
        billing.purchaseListenerLazy.value.enabled = true
        billing.purchaseActivity = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())
        settle { billing.uiEvents.value is BillingState.Idle }
        billing.applySkus(listOf("mileage_onboarding_monthly_trial_7.99"), "onboarding")
        settle { billing.uiEvents.value is BillingState.Ready }
        val trial = (billing.uiEvents.value as BillingState.Ready).details.single()
        // 7,990,000 micros is 7.99.
        assertEquals(7_990_000L, trial.priceAmountMicros)

        billing.buy(trial, false)
        // Without a condition, this waits the full fifty rounds for any result of the flow.
        settle()

        assertFalse(billing.uiEvents.value is BillingState.Failed)
        assertFalse(runBlocking { IsPremiumUser(premium).invoke() })
    }

    // Only here, among the tests, does Play report a paid subscription: the check then opens the gate.
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaidPlay::class])
    fun aPaidSubscriptionMakesThePremiumCheckTrue() {
        // Before billing() runs, nothing has queried purchases, so premium still reports an unpaid
        // user.
        assertFalse(runBlocking { IsPremiumUser(premium).invoke() })

        billing()
        // Waits until the billing view model has stored the purchase the shadow reports.
        settle { premium.getPremiumPurchase() != null }

        assertTrue(runBlocking { IsPremiumUser(premium).invoke() })
        // The entitlement is the product id of the stored purchase.
        assertEquals("annual_base_no_trial", premium.getEntitlementSync())
    }

    /** Test-only: Play reports one purchased annual subscription. */
    @Implements(className = "com.android.billingclient.api.BillingClient\$LocalBillingClient")
    class PaidPlay {
        /**
         * Replaces queryPurchasesAsync only in tests that name this shadow in their Config. It
         * calls the listener at once, on the caller's thread, with OK and one purchase in the
         * PURCHASED state.
         */
        @Implementation
        fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
            listener.onQueryPurchasesResponse(BillingResult(BillingClient.BillingResponseCode.OK, ""),
                listOf(Purchase("order-1", "token-1", listOf("annual_base_no_trial"), Purchase.PurchaseState.PURCHASED, true)))
        }
    }

    // A purchase Play reports as failed reaches the paywall as Connected(false): its "purchase
    // failed" dialog; a closed flow reports nothing.
    @Test
    fun aFailedPurchaseReachesThePaywallAsNotConnected() {
        val billing = billing()
        billing.purchaseListenerLazy.value.enabled = true
        settle { billing.uiEvents.value is BillingState.Idle }

        // A cancelled purchase leaves the state at Idle.
        billing.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null)
        assertTrue(billing.uiEvents.value is BillingState.Idle)
        // A purchase reported with ERROR publishes Connected(false).
        billing.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.ERROR, "declined"), null)
        assertFalse((billing.uiEvents.value as BillingState.Connected).connected)
    }
}
