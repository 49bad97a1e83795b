/*
 * Drives the auto-classification screen inside the running main activity, then checks both what it
 * stored and what the work-hour classification job decides from that store. start writes the
 * returning-user flag and one trip, then builds the activity. openScreen taps the Settings tab and
 * the auto-classification row and returns the fragment found through tabHost. classify runs
 * WorkHourClassificationJob for a given time over the component's trip repository and location
 * provider, blocking until its suspend call returns. Paid tests instrument the billing client
 * package and apply the paid billing shadow; the unpaid test uses neither, so the premium parts
 * stay hidden.
 */
package com.braterel.obvivan.ui.main.settings.auto_classification

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponent
import app.base.AppHelpers
import app.trips.GetClassificationByWorkHours
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Day
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.paywall.PaywallBillingTest
import com.google.android.material.timepicker.MaterialTimePicker
import kotlinx.coroutines.runBlocking
import money.Money
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import usecases.trips.WorkHourClassificationJob
import java.time.Duration

/** Settings > Auto-classification reached as a returning user reaches it: start, Settings tab, the row. */
@RunWith(RobolectricTestRunner::class)
class AutoClassificationFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    /**
     * A getter, so the component is fetched from the application on every use.
     */
    private val component get() = app.generatedComponent() as AppComponent
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * 20 rounds of idling with a 50 ms sleep after each, about a second, for work posted back from
     * other threads.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun start() {
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val address = Address("US", "Austin", "TX", "1 Main St")
        val at = DateTime(1_700_000_000_000L)
        // The save runs on a thread that is joined, so the trip is stored before the activity is
        // built.
        Thread {
            component.getMileageDao().saveTrip(Trip("t1", "Trip 1", at, at.plusMinutes(10), address, address, null, null,
                Classification.Business, Source.GPS, null, null, 12_000, Money(300), Money(0), Money(0)), false)
        }.apply { start(); join() }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    private fun tabHost(): NavHostFragment {
        // The double-bang fails the test at once if the outer host has no primary navigation
        // fragment.
        val main = (controller.get().supportFragmentManager.fragments[0] as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        return main.childFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    }

    /** Settings tab, then the auto-classification row. */
    private fun openScreen(): AutoClassificationFragment {
        click(R.id.main_nav_settings)
        click(R.id.btnAutoClassification)
        assertEquals(R.id.autoClassificationFragment, tabHost().navController.currentDestination!!.id)
        // The inner host's primary navigation fragment is its current screen, here the
        // auto-classification fragment.
        return tabHost().childFragmentManager.primaryNavigationFragment as AutoClassificationFragment
    }

    /**
     * Delegates to the view overload, so every click by id is followed by settle.
     */
    private fun click(id: Int) = click(controller.get().findViewById<View>(id))

    private fun click(view: View) {
        view.performClick()
        settle()
    }

    private fun rows(): RecyclerView = controller.get().findViewById(R.id.workedHoursList)

    /**
     * runBlocking waits for the suspend invoke of the job, so classify returns a plain value.
     */
    private fun classify(time: DateTime): Classification = runBlocking {
        WorkHourClassificationJob(GetClassificationByWorkHours(component.getTripRepository(), component.locationProvider()), time)()
    }

    // Premium by the test-only Play shadow alone: the work hours show. The switches, a start time
    // picked, the day-by-day schedule and Saturday switched on are stored, and shown after a restart.
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaywallBillingTest.PaidPlay::class])
    fun hoursAndSwitchesChangedOnTheScreenAreStoredAfterARestart() {
        start()
        val screen = openScreen()
        click(R.id.autoClassifySwitch)
        click(R.id.complexScheduleSwitch)
        // The work-hours container is visible only because the paid shadow makes the user premium;
        // the unpaid test sees GONE.
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.enabledWorkHoursContainer).visibility)
        // In the simple schedule a single row stands for Monday to Friday.
        assertEquals(1, rows().childCount)
        click(rows().getChildAt(0).findViewById(R.id.tvStartTime))
        // The picker is shown as a child fragment of the screen under the tag
        // "Event.ShowStartTimePicker".
        val picker = screen.childFragmentManager.findFragmentByTag("Event.ShowStartTimePicker") as MaterialTimePicker
        picker.hour = 8
        picker.minute = 30
        click(picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button))
        // Expanding to the day-by-day schedule draws seven rows, one per day starting from Monday,
        // so index 5 is Saturday.
        click(R.id.moreComplexScheduleButton)
        assertEquals(7, rows().childCount)
        val saturday = rows().getChildAt(5).findViewById<SwitchCompat>(R.id.workHourSwitch)
        // The switch is marked pressed before the click, as in a real touch.
        saturday.isPressed = true
        click(saturday)

        // The activity is destroyed and start runs again over the same preferences and database,
        // as after a restart.
        controller.pause().stop().destroy()
        start()
        openScreen()
        assertTrue(controller.get().findViewById<SwitchCompat>(R.id.autoClassifySwitch).isChecked)
        assertTrue(controller.get().findViewById<SwitchCompat>(R.id.complexScheduleSwitch).isChecked)
        assertEquals(7, rows().childCount)
        assertTrue(rows().getChildAt(5).findViewById<SwitchCompat>(R.id.workHourSwitch).isChecked)
        // Row 4 is Friday. The time picked on the single row was applied to each weekday, and it
        // is shown in the app's time pattern.
        assertEquals(LocalTime(8, 30).toString(AppHelpers.timeFormatPattern(app)),
            rows().getChildAt(4).findViewById<TextView>(R.id.tvStartTime).text.toString())
        val stored = component.getTripRepository().getAutoClassification()
        assertTrue(stored.isEnabled && stored.isPersonalEnabled)
        // Start times are milliseconds into the day: 8 × 3,600,000 + 30 × 60,000 = 30,600,000 for
        // 8:30.
        assertEquals(8 * 3_600_000 + 30 * 60_000, stored.workedHours.first { it.day == Day.Friday }.startTime)
        assertTrue(stored.workedHours.first { it.day == Day.Saturday }.isEnabled)
    }

    // Premium by the test-only Play shadow: with auto-classification and personal turned on on the
    // screen, a Monday trip is Business in the default hours (9 to 17), Personal after them, and a
    // Sunday one (its day off) stays Unclassified.
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaywallBillingTest.PaidPlay::class])
    fun tripsAreClassifiedByTheHoursStoredOnTheScreen() {
        start()
        openScreen()
        // The upgrade button is hidden for a paid user.
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.upgradeAccountButton).visibility)
        click(R.id.autoClassifySwitch)
        click(R.id.complexScheduleSwitch)
        // 1 January 2024 is a Monday, and 10:00 falls within 9 to 17.
        assertEquals(Classification.Business, classify(DateTime(2024, 1, 1, 10, 0)))
        assertEquals(Classification.Personal, classify(DateTime(2024, 1, 1, 20, 0)))
        // 7 January 2024 is the Sunday of that week, a day off by default.
        assertEquals(Classification.Unclassified, classify(DateTime(2024, 1, 7, 10, 0)))
    }

    // Unpaid: the work hours stay hidden, the upgrade shows and opens the no-classifications
    // paywall (its monthly price "$4.99 / month"); auto-classification turned on still leaves trips
    // Unclassified. The switch keeps what was set: on after the paywall and back, off after a
    // recreation.
    @Test
    fun anUnpaidUsersUpgradeOpensThePaywallAndTheSwitchKeepsItsState() {
        start()
        openScreen()
        click(R.id.autoClassifySwitch)
        // The switch is stored even for an unpaid user.
        assertTrue(component.getTripRepository().getAutoClassification().isEnabled)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.enabledWorkHoursContainer).visibility)
        // Enabled but unpaid, the job still leaves the trip Unclassified.
        assertEquals(Classification.Unclassified, classify(DateTime(2024, 1, 1, 10, 0)))
        click(R.id.upgradeAccountButton)
        assertEquals(R.id.noClassificationsPaywallFragment, tabHost().navController.currentDestination!!.id)
        // Advances the looper's clock by a second, so the delayed product display runs before the
        // price is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the products are shown a second late
        assertEquals("$4.99 / month", controller.get().findViewById<View>(R.id.btnMonthlySubscription)
            .findViewById<TextView>(R.id.tvSkuPrice).text.toString())

        // Later closes the paywall and returns to the auto-classification screen.
        click(R.id.NoClassificationsLaterButton)
        assertTrue(controller.get().findViewById<SwitchCompat>(R.id.autoClassifySwitch).isChecked)
        assertTrue(component.getTripRepository().getAutoClassification().isEnabled)
        // Turns the switch off before the recreation, so the check after it shows the off state
        // both on screen and in the store.
        click(R.id.autoClassifySwitch)
        controller.recreate()
        settle()
        assertFalse(controller.get().findViewById<SwitchCompat>(R.id.autoClassifySwitch).isChecked)
        assertFalse(component.getTripRepository().getAutoClassification().isEnabled)
    }

    // A day-by-day schedule that is not Monday to Friday alike, made simple again: the warning,
    // and Yes stores Monday to Friday at Monday's hours with the weekend off, drawn as one row.
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaywallBillingTest.PaidPlay::class])
    fun simplifyingAnUnevenScheduleWarnsThenResetsTheWeek() {
        start()
        openScreen()
        click(R.id.autoClassifySwitch)
        // The day-by-day rows are expanded without touching the complex-schedule switch.
        click(R.id.moreComplexScheduleButton)
        val saturday = rows().getChildAt(5).findViewById<SwitchCompat>(R.id.workHourSwitch)
        saturday.isPressed = true
        click(saturday)
        // Saturday switched on breaks the Monday-to-Friday pattern.
        assertFalse(component.getTripRepository().getAutoClassification().isMonFriSchedule())
        click(R.id.moreComplexScheduleButton)
        // Pressing the same button again shows the warning dialog; its positive button confirms
        // the reset.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Back to the single Monday-to-Friday row.
        assertEquals(1, rows().childCount)
        val stored = component.getTripRepository().getAutoClassification()
        assertFalse(stored.workedHours.first { it.day == Day.Saturday }.isEnabled)
        assertTrue(stored.isMonFriSchedule())
    }
}
