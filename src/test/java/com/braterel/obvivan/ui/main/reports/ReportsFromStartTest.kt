package com.braterel.obvivan.ui.main.reports

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.AppComponent
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import money.Money
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reports tab reached as a returning user reaches it: the app's start, then the Reports tab. */
@RunWith(RobolectricTestRunner::class)
class ReportsFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    private val monthStart = DateTime.now().withDayOfMonth(1).withTimeAtStartOfDay()

    private fun trip(id: String, start: DateTime, classification: Classification, vehicle: Vehicle, meters: Int, cents: Long) =
        Trip(id, "Trip $id", start, start.plusMinutes(30), Address("US", "Austin", "TX", "1 Main St"),
            Address("US", "Austin", "TX", "9 Oak Ave"), null, "Meeting", classification, Source.GPS, vehicle, null,
            meters, Money(100), Money(50), Money(cents))

    // A returning user with business and personal trips this month on two vehicles, one business last month
    private fun returningUser() {
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val component = app.generatedComponent() as AppComponent
        val van = Vehicle(id = "v1", nickname = "Van")
        val car = Vehicle(id = "v2", nickname = "Car")
        Thread {
            component.getReportDao().apply { saveVehicle(van); saveVehicle(car) }
            component.getMileageDao().apply {
                addTrip(trip("b1", monthStart.plusHours(9), Classification.Business, van, 12_000, 600))
                addTrip(trip("p1", monthStart.plusHours(12), Classification.Personal, car, 8_000, 400))
                addTrip(trip("b0", monthStart.minusDays(3), Classification.Business, car, 30_000, 1500))
            }
        }.apply { start(); join() }
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun openReports(): MainActivity {
        returningUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.nav_reports).performClick()
        settle()
        return activity
    }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun totalsForThePeriod() {
        val activity = openReports()
        println("TEXTS " + texts(activity.window.decorView))
        assertEquals("$13.00", activity.findViewById<TextView>(R.id.totalText).text.toString())
    }
}
