package com.braterel.obvivan.ui.main.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponent
import app.data.GeofencePrefs
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import money.Money
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab reached as a returning user reaches it: the app started, MainActivity launched. */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    private val trips = (app.generatedComponent() as AppComponent).getMileageDao()
    private val today = DateTime.now().withTimeAtStartOfDay().plusHours(1)
    private lateinit var activity: MainActivity

    // Two unclassified and two business trips, today and three days ago, stored off the main thread
    private fun start(premium: Boolean = false): HomeFragment {
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val address = Address("US", "Austin", "TX", "1 Main St")
        Thread {
            for ((id, days, classification) in listOf(Triple("u0", 0, Classification.Unclassified),
                Triple("u3", 3, Classification.Unclassified), Triple("b0", 0, Classification.Business),
                Triple("b3", 3, Classification.Business))) {
                val start = today.minusDays(days)
                trips.saveTrip(Trip(id, "Trip $id", start, start.plusMinutes(20), address, address, null, null,
                    classification, Source.GPS, null, null, 8_000, Money(400), Money(0), Money(0)), false)
            }
        }.apply { start(); join() }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // bought in the app once started (the start's billing check, answering unpaid, ends premium)
        if (premium) GeofencePrefs(app).setSubscription(GoogleSubscription("token", "order", "premium_yearly", "subs"))
        return fragments(activity.supportFragmentManager.fragments).filterIsInstance<HomeFragment>().single()
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.filter { it.isAdded }.flatMap { fragments(it.childFragmentManager.fragments) }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun HomeFragment.listed() = homeAdapter.items.mapNotNull { (it.content as? Trip)?.id }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun HomeFragment.row(id: String): RecyclerView.ViewHolder {
        val list = requireView().findViewById<RecyclerView>(R.id.homeList)
        return list.findViewHolderForAdapterPosition(homeAdapter.items.indexOfFirst { (it.content as? Trip)?.id == id })!!
    }

    @Test
    fun theTabListsTheTripsByDayWithTheTotals() {
        val home = start()
        assertEquals(listOf("u0", "u3"), home.listed())
        // each day under its date header
        assertEquals(listOf(1, 3, 1, 3), home.homeAdapter.items.map { it.type }.filter { it == 1 || it == 3 })
        assertEquals("2" to "9.94", text(R.id.tripsNumberView) to text(R.id.distanceView))
    }

    @Test
    fun aChipAndAPeriodNarrowTheListAndTheTotals() {
        val home = start()
        activity.findViewById<View>(R.id.chipBusiness).performClick()
        idle()
        assertEquals(listOf("b0", "b3"), home.listed())
        activity.findViewById<View>(R.id.periodFilterButton).performClick()
        idle()
        val sheet = home.childFragmentManager.findFragmentByTag("SelectPeriod") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.sheetToday).performClick()
        idle()
        assertEquals(listOf("b0"), home.listed())
        assertEquals("1" to "4.97", text(R.id.tripsNumberView) to text(R.id.distanceView))
    }

    @Test
    fun aSwipeClassifiesTheTripInTheDatabase() {
        val home = start(premium = true)
        val list = home.requireView().findViewById<RecyclerView>(R.id.homeList)
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(home.row("u0"), ItemTouchHelper.RIGHT)
        idle()
        var saved: Trip? = null
        Thread { saved = trips.getTrip("u0") }.apply { start(); join() }
        assertEquals(Classification.Business, saved!!.classification)
    }
}
