/*
 * Tests the reports view model directly, without an activity, over a file-backed Room database
 * with five migrations registered and seeded through the app's repositories. Loading runs off the
 * main thread, so await, loaded and reload drain the main looper until the LiveData under test is
 * posted. reload clears summary and unclassifiedRatio first, so a stale value is not mistaken for
 * the new one. Other tests write CSV and PDF files into the cache directory and read them back, or
 * render a layout binding and wire its clicks.
 */
package com.braterel.obvivan.ui.main.reports

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.clock.ClockHelper
import app.data.GeofencePrefs
import app.data.SettingsRepository
import app.data.VehicleRepository
import app.database.migrations.Migrations
import app.format.DistanceConverter
import app.format.FormatDistance
import app.format.FormatDistanceUnit
import app.observer.ObserverWrapper
import app.price.PriceFormatter
import app.report.GenerateRawReportData
import app.report.GetFieldValue
import app.report.GetHtmlReportForPDF
import com.braterel.obvivan.R
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter
import databinding.ReportsBinding
import domain.usecases.account.IsPremiumUser
import geo.PolylineEncoder
import java.io.File
import money.Money
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumRepository
import trips.TripRepository

/**
 * The reports tab's view model over a real database, built as ViewModelComponent's case 20 builds
 * it: totals, filters, and the CSV and PDF exports.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var database: Database
    private val van = Vehicle(id = "v1", nickname = "Van")
    private val car = Vehicle(id = "v2", nickname = "Car")
    private val monthStart = DateTime.now().withDayOfMonth(1).withTimeAtStartOfDay()

    @Before
    fun open() {
        // A new file name per test keeps each test's rows apart. allowMainThreadQueries lets the
        // repositories be called from the test thread.
        database = Room.databaseBuilder(context, Database::class.java, "reports_${System.nanoTime()}.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
            .allowMainThreadQueries()
            .build()
        // Metric units, so distances read in km, such as 20.0 and 12.0km below.
        settings().setMetricSystem(true)
        // FileProvider keeps its roots in a static cache; each Robolectric test has its own cache dir
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun close() = database.close()

    /**
     * A new repository on each call. The km assertions show that the metric setting made in open
     * reaches the one the view model gets.
     */
    private fun settings() = SettingsRepository(context, GeofencePrefs(context), object : typesystem.LocaleProvider {}, PolylineEncoder(9))

    /**
     * Parking of Money(100) and tolls of Money(50) are added to each trip's value, so 400 cents
     * make a $5.50 trip total.
     */
    private fun trip(id: String, start: DateTime, classification: Classification, vehicle: Vehicle, meters: Int, cents: Long) =
        Trip(id, "Trip $id", start, start.plusMinutes(30), Address("US", "Austin", "TX", "1 Main St"),
            Address("US", "Austin", "TX", "9 Oak Ave"), null, "Meeting", classification, Source.GPS, vehicle, null,
            meters, Money(100), Money(50), Money(cents))

    // Business and personal trips this month on two vehicles, one unclassified, one business last month
    private fun insertTrips() {
        VehicleRepository(database).apply { saveVehicle(van); saveVehicle(car) }
        val trips = app.data.TripRepository(database)
        trips.addTrip(trip("b1", monthStart.plusHours(9), Classification.Business, van, 12_000, 600))
        trips.addTrip(trip("p1", monthStart.plusHours(12), Classification.Personal, car, 8_000, 400))
        // u1 is Unclassified and is counted apart: the trip count, totals and CSV rows below leave
        // it out.
        trips.addTrip(trip("u1", monthStart.plusHours(15), Classification.Unclassified, van, 5_000, 0))
        trips.addTrip(trip("b0", monthStart.minusDays(3), Classification.Business, car, 30_000, 1500))
    }

    private fun viewModel(): ReportsViewModel {
        val settings = settings()
        val unit = FormatDistanceUnit(context, settings)
        fun distance() = FormatDistance(DistanceConverter.MILES, DistanceConverter.KILOMETERS, unit, settings)
        val tripStore = app.data.TripRepository(database)
        // Both trip repository arguments wrap the same store, so they see the same rows.
        return ReportsViewModel(context, TripRepository(tripStore), TripRepository(tripStore), distance(), unit,
            PriceFormatter(settings), { trip -> trip.loggedValue },
            GenerateRawReportData(GetFieldValue(context, ClockHelper(), ObserverWrapper(), distance()), distance(), unit),
            Unit, // the filter repository nothing reads
            GetHtmlReportForPDF(context, ClockHelper(), ClockHelper(), ObserverWrapper(), distance(), PriceFormatter(settings)),
            VehicleRepository(database), SavedStateHandle(), ClockHelper(), AnalyticsCore(context, emptyList(), "test"),
            IsPremiumUser(PremiumRepository(GeofencePrefs(context))))
    }

    // Runs the main looper until the condition holds: the report loads off the main thread
    private fun await(condition: () -> Boolean) {
        // Up to 500 rounds of about 10 ms each, roughly five seconds, before failing with timed
        // out.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun ReportsViewModel.loaded(): ReportsState.TripSummary {
        // Waits for both values, so the unclassified figures are posted as well as the summary.
        await { summary.value != null && unclassifiedRatio.value != null }
        return summary.value!!
    }

    private fun ReportsViewModel.reload(change: ReportsViewModel.() -> Unit): ReportsState.TripSummary {
        loaded()
        // With both cleared, the await below passes only once the change has posted a new summary.
        summary.value = null
        unclassifiedRatio.value = null
        change()
        await { summary.value != null }
        return summary.value!!
    }

    @Test
    fun totalsForThePeriod() {
        insertTrips()
        val model = viewModel()
        val summary = model.loaded()
        // b1 and p1 only; u1 is not counted and b0 is last month.
        assertEquals("2", summary.tripsCount)
        assertEquals("20.0", summary.distance)
        assertEquals("km", summary.distanceUnit)
        // $7.50 for b1 plus $5.50 for p1.
        assertEquals("$13.00", summary.total)
        assertEquals("12.0km", model.business.value!!.distance)
        assertEquals("8.0km", model.personal.value!!.distance)
        // Business distance over total distance: 12 km of 20 km = 0.6.
        assertEquals(0.6, model.businessRatio.value!!.percentage, 0.0)
        assertEquals("1 trip", model.unclassified.value!!.count)
        assertEquals(false, model.emptyState.value!!.empty)
    }

    @Test
    fun eachFilterChangesTheTotals() {
        insertTrips()
        val model = viewModel()
        // PastMonth leaves only b0: 1 trip of 30 km.
        assertEquals("1", model.reload { setCurrentPeriod(ReportPeriodFilter.PastMonth) }.tripsCount)
        assertEquals("30.0", model.summary.value!!.distance)
        // Set back without waiting, so the next summary is for the current month with Business:
        // b1's 12 km.
        model.savePeriodFilter(ReportPeriodFilter.CurrentMonth)
        assertEquals("12.0", model.reload { saveClassification(Classification.Business) }.distance)
        // Clearing the saved classification leaves the vehicle filter to decide. This month the
        // car has only p1, 8 km.
        model.savedState["currentClassification"] = null
        assertEquals("8.0", model.reload { savedState["currentVehicles"] = listOf(car); prepareReport() }.distance)
        assertEquals("Car", model.vehicleFilter.value!!.text)
    }

    @Test
    fun csvExportWritesTheRows() {
        insertTrips()
        val model = viewModel()
        model.loaded()
        model.shareCsvReport()
        await { model.events.value is ReportsEvent.FileImported }
        val file = File(context.cacheDir, model.getReportFileName("csv"))
        val day = monthStart.toString("yyyy-MM-dd")
        // Newest first: p1 at 12:00 comes before b1 at 09:00. Addresses are quoted because they
        // contain commas, and u1 gets no row. A blank row comes before the Total of 20 km and
        // $13.00.
        assertEquals(
            listOf(
                ",Date,Classification,Purpose,Start address,End address,Vehicle,Distance (km),Value ($),Parking ($),Tolls ($),Total ($)",
                ",$day 12:00,Personal,Meeting,\"1 Main St, Austin, TX, US\",\"9 Oak Ave, Austin, TX, US\",Car,8.0,4.0,1.0,0.5,5.5",
                ",$day 09:00,Business,Meeting,\"1 Main St, Austin, TX, US\",\"9 Oak Ave, Austin, TX, US\",Van,12.0,6.0,1.0,0.5,7.5",
                ",,,,,,,,,,,",
                "Total,,,,,,,20.0,10.0,2.0,1.0,13.0",
            ),
            file.readLines()
        )
        // The shared URI has the content scheme, not a file path.
        assertEquals("content", (model.events.value as ReportsEvent.FileImported).uri.scheme)
    }

    @Test
    fun pdfExportWritesAPdf() {
        insertTrips()
        val model = viewModel()
        model.loaded()
        model.sharePdfReport()
        await { model.events.value is ReportsEvent.FileImported }
        val file = File(context.cacheDir, model.getReportFileName("pdf"))
        // PDFBox extracts the text, so the check reads content rather than bytes.
        val text = Loader.loadPDF(file).use { PDFTextStripper().getText(it) }
        assertTrue(text, text.contains("Personal") && text.contains("Van") && text.contains("$13.00"))
    }

    @Test
    fun exportWithoutTripsOrPremium() {
        val model = viewModel()
        model.loaded()
        // With no trips, the share sets ActionRequested at once, without any looper idle.
        model.shareReport()
        assertTrue(model.events.value is ReportsEvent.ActionRequested)
        insertTrips()
        // refresh reloads after the inserts. The next share is then expected to post
        // RefreshRequested.
        model.reload { refresh() }
        model.shareReport()
        await { model.events.value is ReportsEvent.RefreshRequested }
    }

    @Test
    fun screenShowsTheTotalsAndOpensTheFilters() {
        insertTrips()
        val model = viewModel()
        model.loaded()
        // The theme wrapper gives the inflated views the app's theme attributes.
        val binding = ReportsBinding.inflate(LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_ObviVan)))
        // Each source's current value is rendered once into the binding; nothing observes later
        // changes.
        model.sources.forEach { ReportsStateRenderer(it.value).invoke(binding) }
        ReportsClicks(model).invoke(binding)
        assertEquals("$13.00", binding.totalText.text.toString())
        assertEquals("2", binding.tripsCountText.text.toString())
        // summaryDistanceText shows the business distance, 12.0km, not the 20.0 total.
        assertEquals("12.0km", binding.summaryDistanceText.text.toString())
        assertEquals(0.6, binding.businessProgressBar.percentage, 0.0)
        assertEquals(View.VISIBLE, binding.reportContainer.visibility)
        assertEquals(View.GONE, binding.emptyView.visibility)
        binding.headerText.performClick()
        // Pins the event that a header tap posts.
        assertTrue(model.events.value is ReportsEvent.ExportRequested)
    }

    @Test
    fun customPeriodFromTheDatePicker() {
        insertTrips()
        val model = viewModel()
        // Millis of local midnight on b0's day, used as both ends of a one-day range that holds
        // only b0.
        val day = monthStart.minusDays(3).millis
        val summary = model.reload { CustomPeriodSelected(this).onPositiveButtonClick(androidx.core.util.Pair(day, day)) }
        assertEquals("1", summary.tripsCount)
        assertTrue(model.getCurrentPeriod() is ReportPeriodFilter.Custom)
    }
}
