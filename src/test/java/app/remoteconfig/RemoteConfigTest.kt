package app.remoteconfig

import android.content.Context
import app.data.RemoteConfigPrefs
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The remote config fetch copies what it serves (the app's remote_config_defaults) into the config store. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun firebase() {
        FirebaseApp.initializeApp(context)
    }

    @Test
    fun fetchedValuesReachTheConfigStore() {
        val store = RemoteConfigPrefs(context)
        // Values stored by an earlier fetch.
        store.maxPointAccuracy = 50
        store.defaultAnnualSku = "annual_old"

        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }

        assertEquals(120L, store.maxPointAccuracy)
        assertEquals(900L, store.prefs.getLong("minSecondsBeforeSaveTrip", -1))
        assertEquals(75L, store.prefs.getLong("lastKnownImmediateCode", -1))
        // No SKU is served: the stored one stays, and the paywalls ask for it.
        assertEquals("annual_old", store.defaultAnnualSku)
    }

    // Within the 12 h fetch interval nothing new is activated: values stored since are kept.
    @Test
    fun aSecondFetchWithinTwelveHoursKeepsTheStore() {
        val store = RemoteConfigPrefs(context)
        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }
        store.maxPointAccuracy = 33

        runBlocking { FetchedAndActivateRemoteConfig(store).invoke() }

        assertEquals(33L, store.maxPointAccuracy)
    }
}
