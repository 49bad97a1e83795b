package app.remoteconfig

import android.content.Context
import app.data.RemoteConfigPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote config fetch copies the app's defaults (remote_config_defaults) into the config store. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun defaultsReachTheConfigStore() {
        val store = RemoteConfigPrefs(context)
        // Stored values from an earlier fetch, which the fetched defaults replace.
        store.defaultAnnualSku = "annual_old"
        store.maxPointAccuracy = 50

        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }

        assertEquals("monthly_base_no_trial", store.prefs.getString("defaultMonthlySku", null))
        assertEquals("annual_base_no_trial", store.defaultAnnualSku)
        assertEquals("lifetime_base", store.prefs.getString("defaultLifetime", null))
        assertEquals("mileage_onboarding_monthly_trial_7.99", store.freeTrialPushSku)
        assertEquals(120L, store.maxPointAccuracy)
        assertEquals(900L, store.prefs.getLong("minSecondsBeforeSaveTrip", -1))
        assertEquals(75L, store.inAppUpdateConfig.lastKnownImmediateCode)
    }

    // Within the 12 h fetch interval nothing new is activated: values stored since are kept.
    @Test
    fun aSecondFetchWithinTwelveHoursKeepsTheStore() {
        val store = RemoteConfigPrefs(context)
        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }
        store.defaultMonthlySku = "monthly_kept"

        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }

        assertEquals("monthly_kept", store.defaultMonthlySku)
    }
}
