/*
 * Checks that the top-bar controls of the trips, reports and trip-details screens respond to real
 * touch events at their on-screen position, in a window with no action bar. start prepares a
 * returning user with one trip from two hours ago and builds MainActivity. tap then sends a down
 * and up pair through the activity, so the window's own hit testing picks the receiving view.
 * fragments and shown search every fragment, nested ones included, to find which screen or dialog
 * is on display.
 */
package com.braterel.obvivan

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.AppComponent
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment
import com.braterel.obvivan.ui.main.reports.period_filter.SelectReportPeriodFilterDialog
import com.braterel.obvivan.ui.paywall.PaywallBillingTest
import money.Money
import org.joda.time.DateTime
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screens' own top bars, at the top of a window with no action bar, take a finger's tap. */
@RunWith(RobolectricTestRunner::class)
class TopBarsFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    /**
     * Set by start(), which every test calls before anything else.
     */
    private lateinit var activity: MainActivity

    /**
     * 20 rounds of running the main looper's due tasks and sleeping 50 ms, so background work can
     * post its results.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Depth-first, parent before children, through every child FragmentManager, so screens and
     * dialogs nested inside NavHosts are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * reified F lets the is check test the real type at runtime; a fragment being removed does not
     * count as shown.
     */
    private inline fun <reified F : Fragment> shown() = fragments(activity.supportFragmentManager)
        .firstOrNull { it is F && it.isAdded && !it.isRemoving }

    // A finger down and up on the middle of [id] as the window lays it out
    private fun tap(id: Int) {
        val view = activity.findViewById<View>(id)
        // Window coordinates of the view's top-left corner; the centre adds half the size, so left
        // 16 and width 48 give x 40.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Dispatched through the activity, so the window's hit testing chooses the receiver; a
        // view covered by another misses the tap, which performClick would not reveal.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event follows the down 50 ms later at the same point, so the view sees a short
        // tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    // A returning user with one trip today, on the trips tab of a window that has no action bar
    private fun start() {
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        // Two hours before the real clock and twenty minutes long, so the trip belongs to today's
        // list.
        val start = DateTime.now().minusHours(2)
        val address = Address("US", "Austin", "TX", "1 Main St")
        // Inside apply the receiver is the Thread, so start() calls Thread.start rather than this
        // class's start(); join() waits until the trip is stored.
        Thread {
            (app.generatedComponent() as AppComponent).getMileageDao().saveTrip(Trip("t1", "Trip 1", start,
                start.plusMinutes(20), address, address, "_p~iF~ps|U", null, Classification.Unclassified, Source.GPS,
                null, null, 8_000, Money(400), Money(0), Money(0)), false)
        }.apply { start(); join() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // With no action bar, the bars tapped below can only be the screens' own views.
        assertNull(activity.supportActionBar)
    }

    @Test
    fun theTripsAndReportsPeriodButtonsTakeATap() {
        start()
        tap(R.id.periodFilterButton)
        // Found by tag among all fragments, whatever their state.
        assertNotNull(fragments(activity.supportFragmentManager).firstOrNull { it.tag == "SelectPeriod" })
        // The tab is switched with performClick; only the top-bar controls get real touches.
        activity.findViewById<View>(R.id.nav_reports).performClick()
        settle()
        tap(R.id.headerText)
        assertNotNull(shown<SelectReportPeriodFilterDialog>())
    }

    // Trip details open for a paying user
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaywallBillingTest.PaidPlay::class])
    fun theTripDetailsCloseButtonTakesATap() {
        start()
        var row = activity.findViewById<View>(R.id.tvStartTime)
        // Climbs from the start-time text to the first ancestor with a click listener, the trip
        // row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        settle()
        assertNotNull(shown<TripDetailsFragment>())
        tap(R.id.closeButton)
        // After the close tap the details fragment is either gone or being removed.
        assertNull(shown<TripDetailsFragment>())
    }
}
