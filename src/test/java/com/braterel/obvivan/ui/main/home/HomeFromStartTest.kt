/*
 * Starts the app as a returning user with four stored trips and exercises the home tab: the trip
 * list and totals, the header card and its fix buttons, the filters, the active-trip card and
 * classifying by swipe. start() marks the user as not new in shared preferences and saves the
 * trips through the app component's DAO on another thread. It then sets up MainActivity, idles,
 * and finds the one HomeFragment among the nested fragments. Permission, location, battery and
 * notification state is changed through Robolectric shadows. A re-check is then triggered by
 * reCheckPerms, a pause and resume, or a broadcast, before the header is read.
 */
package com.braterel.obvivan.ui.main.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponent
import app.base.AppHelpers
import app.data.GeofencePrefs
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.paywall.NoClassificationsPaywallFragment
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService
import money.Money
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The home tab reached as a returning user reaches it: the app started, MainActivity launched. */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    /**
     * The DAO comes from the app's own component, so the trips saved here are the ones the
     * activity lists.
     */
    private val trips = (app.generatedComponent() as AppComponent).getMileageDao()
    /**
     * One hour past midnight, so a trip starting at 01:00 and ending at 01:20 stays within its
     * day, whether today or three days back.
     */
    private val today = DateTime.now().withTimeAtStartOfDay().plusHours(1)
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    // Two unclassified and two business trips (parking $4, tolls $1.20), today and three days ago,
    // stored off the main thread
    private fun start(premium: Boolean = false, allWell: Boolean = false, intent: Intent? = null): HomeFragment {
        // The grants must be in place before the activity starts, so its first check already sees
        // them.
        if (allWell) noTroubles()
        // commit() writes synchronously, so the flag is stored before MainActivity is built.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val address = Address("US", "Austin", "TX", "1 Main St")
        // The thread is joined, so every save has finished before the activity starts; Room by
        // default refuses database access on the main thread.
        Thread {
            for ((id, days, classification) in listOf(Triple("u0", 0, Classification.Unclassified),
                Triple("u3", 3, Classification.Unclassified), Triple("b0", 0, Classification.Business),
                Triple("b3", 3, Classification.Business))) {
                val start = today.minusDays(days)
                // 8_000 per trip shows as 4.97 on a row and as 9.94 for two trips in the totals.
                trips.saveTrip(Trip(id, "Trip $id", start, start.plusMinutes(20), address, address, null, null,
                    classification, Source.GPS, null, null, 8_000, Money(400), Money(120), Money(0)), false)
            }
        }.apply { start(); join() }
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // exist once it returns.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
        // bought in the app once started (the start's billing check, answering unpaid, ends premium)
        if (premium) GeofencePrefs(app).setSubscription(GoogleSubscription("token", "order", "premium_yearly", "subs"))
        // single() fails the test unless exactly one HomeFragment is found among the activity's
        // fragments and their descendants.
        return fragments(activity.supportFragmentManager.fragments).filterIsInstance<HomeFragment>().single()
    }

    /**
     * Returns the given fragments followed by those nested under each added one, at any depth;
     * fragments that are not added are kept but not searched.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.filter { it.isAdded }.flatMap { fragments(it.childFragmentManager.fragments) }

    // Recording needs the permissions, location services on, no battery optimisation (notifications are on)
    private fun noTroubles() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    /**
     * The first adapter item is the card at the top of the tab, used here as the warning or status
     * header.
     */
    private fun HomeFragment.header() = homeAdapter.items[0].type

    /**
     * Twenty rounds of 100 ms looper time plus 50 ms of real sleep, about one second of wall time,
     * so results from other threads can be posted and then run.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /**
     * Ids of the trip rows in adapter order; headers and other items carry no Trip and are
     * skipped.
     */
    private fun HomeFragment.listed() = homeAdapter.items.mapNotNull { (it.content as? Trip)?.id }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun HomeFragment.row(id: String): RecyclerView.ViewHolder {
        // If the id is absent, indexOfFirst gives -1, no holder is found and the !! fails the
        // test.
        val list = requireView().findViewById<RecyclerView>(R.id.homeList)
        val position = homeAdapter.items.indexOfFirst { (it.content as? Trip)?.id == id }
        list.scrollToPosition(position)
        // Idling after the scroll lets the RecyclerView lay out and bind the row; an unbound
        // position gives a null holder.
        idle()
        return list.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun theTabListsTheTripsByDayWithTheTotals() {
        val home = start()
        // At first only unclassified trips are listed, today's before the one from three days ago.
        assertEquals(listOf("u0", "u3"), home.listed())
        // each day under its date header
        assertEquals(listOf(1, 3, 1, 3), home.homeAdapter.items.map { it.type }.filter { it == 1 || it == 3 })
        // Two unclassified trips of 4.97 each give the total of 9.94.
        assertEquals("2" to "9.94", text(R.id.tripsNumberView) to text(R.id.distanceView))
        // a row: its distance, the amount classifying it would log, its times
        val row = home.row("u0").itemView
        val field = { id: Int -> row.findViewById<TextView>(id) }
        assertTrue(field(R.id.tvDistance).text.startsWith("4.97"))
        assertTrue(field(R.id.tvPotentialAmount).hint.startsWith("Classify to log"))
        val pattern = AppHelpers.timeFormatPattern(app)
        assertEquals(today.toString(pattern) to today.plusMinutes(20).toString(pattern),
            field(R.id.tvStartTime).text.toString() to field(R.id.tvEndTime).text.toString())
    }

    @Test
    fun thePermissionWarningsFixOpensTheFixPermissionScreenWhichReturnsToTheTripsOnceAllAreGiven() {
        val home = start()
        // The tab's nav controller is held so its destination and back stack can be read after
        // each step.
        val tabs = NavHostFragment.findNavController(home)
        assertEquals(HomeAdapter.TYPE_PERMISSION_WARNING, home.header())
        activity.findViewById<View>(R.id.fixPermissions).performClick()
        idle()
        assertEquals(R.id.fixPermissionFragment, tabs.currentDestination!!.id)
        // given in the system's settings: back in the app, the screen's re-check returns to the
        // trips tab once (the one entry on its stack), the warning gone
        noTroubles()
        // Pausing and resuming is the return to the app that makes the fix screen re-check.
        controller.pause().resume()
        idle()
        // A null previous entry means the trips tab is the only entry left on the stack.
        assertEquals(R.id.main_nav_history to null, tabs.currentDestination!!.id to tabs.previousBackStackEntry)
        assertEquals(HomeAdapter.TYPE_FREE_CLASSIFICATIONS, home.header())
        // a later return to the app opens no system settings page
        controller.pause().resume()
        idle()
        // Null means nothing was started during this resume.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(R.id.main_nav_history, tabs.currentDestination!!.id)
    }

    @Test
    fun aLocationProvidersChangeRechecksTheWarnings() {
        val home = start()
        assertEquals(HomeAdapter.TYPE_PERMISSION_WARNING, home.header())
        noTroubles()
        // With everything granted but location off, the locations warning can appear only once the
        // broadcast has been handled.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        idle()
        assertEquals(HomeAdapter.TYPE_LOCATIONS_WARNING, home.header())
    }

    @Test
    fun thePowerModeFixAsksToLiftTheOptimisationAndTheResumeRechecks() {
        val home = start(allWell = true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
        // The re-check is called directly, since nothing else happened that would prompt one.
        home.homeViewModel.reCheckPerms()
        idle()
        assertEquals(HomeAdapter.TYPE_POWER_MODE_WARNING, home.header())
        activity.findViewById<View>(R.id.fixPowerMode).performClick()
        val asked = shadowOf(activity).nextStartedActivity
        // The request names this app through its package: URI.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to Uri.parse("package:" + app.packageName), asked.action to asked.data)
        // allowed in the system dialog: back on the tab the warning is gone
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        controller.pause().resume()
        idle()
        assertEquals(HomeAdapter.TYPE_FREE_CLASSIFICATIONS, home.header())
    }

    @Test
    fun theNotificationsFixOpensTheAppsSettings() {
        val home = start(allWell = true)
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        // Notifications were switched off after start, so the header changes only through this
        // explicit re-check.
        home.homeViewModel.reCheckPerms()
        idle()
        assertEquals(HomeAdapter.TYPE_NOTIFICATIONS_WARNING, home.header())
        activity.findViewById<View>(R.id.fixNotifications).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:" + app.packageName, opened.action to opened.data.toString())
    }

    @Test
    fun theLocationsFixChecksTheLocationSettings() {
        val home = start()
        noTroubles()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        home.homeViewModel.reCheckPerms()
        idle()
        assertEquals(HomeAdapter.TYPE_LOCATIONS_WARNING, home.header())
        activity.findViewById<View>(R.id.fixLocations).performClick()
        idle()
        // The events logged under the fix-click name; each one's type parameter names the warning
        // that was fixed.
        val fixes = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).events.filter { it.key == "trips_list_error_fix_clicked" }
        assertEquals(listOf("locations_off"), fixes.map { it.value.getString("type") })
    }

    @Test
    fun theFreeClassificationsCardsBuyOpensTheNoClassificationsPaywallWithItsPlace() {
        val home = start(allWell = true)
        val tabs = NavHostFragment.findNavController(home)
        assertEquals(HomeAdapter.TYPE_FREE_CLASSIFICATIONS, home.header())
        assertEquals("0 free classifications left", text(R.id.freeCount))
        activity.findViewById<View>(R.id.buyFreeClassification).performClick()
        idle()
        assertEquals(R.id.noClassificationsPaywallFragment, tabs.currentDestination!!.id)
        val paywall = fragments(activity.supportFragmentManager.fragments).filterIsInstance<NoClassificationsPaywallFragment>().single()
        // The paywall is told it was opened from the trips list.
        assertEquals("trips_list", paywall.getPlace())
    }

    @Test
    fun theActiveTripCardsStopEndsTheRecording() {
        // the start command's trip: the app starts the recording service, which Android then creates
        val home = start(allWell = true, intent = Intent(app, MainActivity::class.java).setData(Uri.parse("obvivan://start?command=trip")))
        val started = shadowOf(app).nextStartedService
        // Robolectric does not create services by itself, so the test builds the one the app asked
        // for from its intent and delivers the start command.
        val service = Robolectric.buildService(LocationTrackingService::class.java, started).create().startCommand(0, 1)
        idle()
        assertEquals(HomeAdapter.TYPE_ACTIVE_TRIP, home.header())
        // A fresh recording shows 0.0 distance, then a slash, then an amount that contains a 0.
        assertTrue(text(R.id.tvTripDistanceAndPotential).matches(Regex("0\\.0\\D* / .*0.*")))
        activity.findViewById<View>(R.id.ivStopTripButton).performClick()
        idle()
        // The stop button makes the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Destroyed by hand, because Robolectric does not destroy a service after it stops itself.
        service.destroy()
        idle()
        assertEquals(HomeAdapter.TYPE_FREE_CLASSIFICATIONS, home.header())
    }

    @Test
    fun aChipAndAPeriodNarrowTheListAndTheTotals() {
        val home = start()
        activity.findViewById<View>(R.id.chipBusiness).performClick()
        idle()
        assertEquals(listOf("b0", "b3"), home.listed())
        activity.findViewById<View>(R.id.periodFilterButton).performClick()
        idle()
        // The period sheet is added as a child of the home fragment under the SelectPeriod tag.
        val sheet = home.childFragmentManager.findFragmentByTag("SelectPeriod") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.sheetToday).performClick()
        idle()
        assertEquals(listOf("b0"), home.listed())
        // Only b0 is from today: one trip, 4.97.
        assertEquals("1" to "4.97", text(R.id.tripsNumberView) to text(R.id.distanceView))
    }

    @Test
    fun aCustomRangeFromTheDatePickerNarrowsTheList() {
        val home = start()
        activity.findViewById<View>(R.id.periodFilterButton).performClick()
        idle()
        (home.childFragmentManager.findFragmentByTag("SelectPeriod") as DialogFragment).requireView()
            .findViewById<View>(R.id.sheetCustomRange).performClick()
        idle()
        // the picker opens on today; confirmed as it is
        val picker = home.childFragmentManager.findFragmentByTag("Event.SelectCustomPeriod") as DialogFragment
        // This is the confirm button inside the material date picker's dialog.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
        // The range is today alone, so of the unclassified trips only u0 remains.
        assertEquals(listOf("u0"), home.listed())
        // The message shows a range with a separator between its two ends.
        assertTrue(text(R.id.messageView).contains(" - "))
    }

    // The value logged on classifying is the one the row's hint offers, parking and tolls included
    @Test
    fun aSwipeClassifiesTheTripInTheDatabase() {
        // Premium is set after start, so classifying is not blocked by the free count.
        val home = start(premium = true)
        val hint = home.row("u0").itemView.findViewById<TextView>(R.id.tvPotentialAmount).hint.toString()
        val list = home.requireView().findViewById<RecyclerView>(R.id.homeList)
        // ItemTouchHelper attaches itself as an item decoration, so it is found among the list's
        // decorations.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from the private mCallback field by reflection, so the test can
        // call its drawing and swipe methods directly.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // dragged right, the row uncovers the business overlay: the classification it is given
        callback.onChildDraw(android.graphics.Canvas(), list, home.row("u0"), 100f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        assertTrue(activity.findViewById<View>(R.id.businessOverlayView).isActivated)
        // Reports the swipe to the right, as if the drag had been completed.
        callback.onSwiped(home.row("u0"), ItemTouchHelper.RIGHT)
        idle()
        var saved: Trip? = null
        // Read on another thread, as the trips were written, and joined before the assertion.
        Thread { saved = trips.getTrip("u0") }.apply { start(); join() }
        assertEquals(Classification.Business, saved!!.classification)
        activity.findViewById<View>(R.id.chipBusiness).performClick()
        idle()
        // The business row's amount matches the earlier hint after its prefix, so the logged value
        // is the one that was offered.
        assertEquals(hint, "Classify to log " + home.row("u0").itemView.findViewById<TextView>(R.id.tvAmount).text)
    }
}
