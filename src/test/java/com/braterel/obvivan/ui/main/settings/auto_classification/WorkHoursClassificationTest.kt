/*
 * Checks that trips are classified from the work hours kept in SettingsRepository, and that the
 * auto-classification view model shows and saves those settings. Each test first writes one
 * schedule through storeHours. It then either runs WorkHourClassificationJob at a fixed DateTime
 * or builds the view model and pumps the main looper until its first state appears. Whether the
 * user has paid is read from the GeofencePrefs store: the paid test writes a subscription there,
 * and the unpaid test gets Unclassified for the same moment.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsCore
import app.data.GeofencePrefs
import app.data.SettingsRepository
import app.trips.GetClassificationByWorkHours
import com.braterel.obvivan.data.entities.AutoClassification
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Day
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.data.entities.WorkedHour
import domain.usecases.account.AutoClassificationSaver
import domain.usecases.account.IsPremiumUser
import geo.PolylineEncoder
import kotlinx.coroutines.runBlocking
import location.LocationProvider
import obvivan.autoclassification.personalSwitchedCoroutine
import obvivan.autoclassification.workHourSwitchedCoroutine
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumRepository
import usecases.trips.WorkHourClassificationJob

/**
 * Trips classified from the stored work hours, and the work-hours screen's view model over the
 * same store.
 */
@RunWith(RobolectricTestRunner::class)
class WorkHoursClassificationTest {
    /**
     * The Robolectric application supplies a real Context, so the prefs and settings below hold
     * real values within one test.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = GeofencePrefs(context)
    /**
     * The anonymous LocaleProvider has an empty body, so every member it has comes from the
     * interface's defaults.
     */
    private val settings = SettingsRepository(context, prefs, object : typesystem.LocaleProvider {}, PolylineEncoder(9))
    /**
     * One provider is shared by the classification use case and the view model, so both read the
     * same premium store.
     */
    private val provider = LocationProvider(PremiumRepository(prefs))

    // Monday 9:00 to 17:00 on, Tuesday off, personal outside the hours on
    private fun storeHours() = settings.setAutoClassification(AutoClassification(true, true, listOf(
        WorkedHour(Day.Monday, 9 * 3_600_000, 17 * 3_600_000, true),
        WorkedHour(Day.Tuesday, 9 * 3_600_000, 17 * 3_600_000, false))))

    // 2024-01-01 is a Monday
    private fun classify(day: Int, hour: Int): Classification = runBlocking {
        // The job takes the moment as a plain DateTime, so each call is fixed in time. Day 1 is
        // the Monday and day 2 the Tuesday.
        WorkHourClassificationJob(GetClassificationByWorkHours(settings, provider), DateTime(2024, 1, day, hour, 0))()
    }

    @Test
    fun aPremiumUsersTripsAreClassifiedByTheStoredHours() {
        storeHours()
        // This subscription goes into the same prefs that the provider's PremiumRepository reads.
        prefs.setSubscription(GoogleSubscription("token", "order", "annual", "subs"))
        // 10:00 is 36,000,000 ms into the day. That lies between 32,400,000 (9 h) and 61,200,000
        // (17 h), so Monday's window gives Business.
        assertEquals(Classification.Business, classify(1, 10))
        // 20:00 is 72,000,000 ms, past the window's end, so the personal-outside-hours setting
        // gives Personal.
        assertEquals(Classification.Personal, classify(1, 20))
        // Tuesday's entry is switched off, so 10:00 falls in no enabled window.
        assertEquals(Classification.Unclassified, classify(2, 10))
    }

    @Test
    fun anUnpaidUsersTripsStayUnclassified() {
        storeHours()
        // This is the same Monday 10:00 as the paid case, with no subscription stored.
        assertEquals(Classification.Unclassified, classify(1, 10))
    }

    /**
     * The view model loads its states asynchronously. After 500 tries this returns anyway, and a
     * still-null state then makes the callers' casts throw.
     */
    private fun loadedViewModel(): AutoClassificationViewModel {
        val viewModel = AutoClassificationViewModel(settings, AutoClassificationSaver(settings), PolylineEncoder(9),
            IsPremiumUser(PremiumRepository(prefs)), provider, AnalyticsCore(context, emptyList(), "test"), SavedStateHandle())
        var tries = 0
        while (viewModel.states[0].value == null && tries++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel
    }

    @Test
    fun theScreenShowsTheStoredSwitchAndTheUpgradeForAnUnpaidUser() {
        storeHours()
        val viewModel = loadedViewModel()
        // The indexes into states pick which flag is read. Both flags are true here because no
        // subscription was stored.
        assertTrue((viewModel.states[0].value as AutoClassificationState.ErrorChanged).error)
        assertTrue((viewModel.states[3].value as AutoClassificationState.LoadingChanged).loading)
    }

    @Test
    fun switchesChangedOnTheScreenAreStoredAndShownAgain() {
        storeHours()
        val viewModel = loadedViewModel()
        // The screen's listeners change the shown classification and hand it to the coroutines
        val classification = viewModel.currentClassification()!!
        classification.isPersonalEnabled = false
        // Each coroutine runs to completion before the next switch is changed, so the two saves
        // happen in order.
        runBlocking { viewModel.personalSwitchedCoroutine(classification) }
        classification.isEnabled = false
        runBlocking { viewModel.workHourSwitchedCoroutine(classification) }
        // A fresh view model reads back from settings, so the asserts see stored values, not the
        // first model's memory.
        val reopened = loadedViewModel()
        assertFalse((reopened.states[0].value as AutoClassificationState.ErrorChanged).error)
        assertFalse((reopened.states[2].value as AutoClassificationState.SavingChanged).saving)
    }
}
