/*
 * Launches the whole MainActivity under Robolectric with trips written through the app's own DAOs,
 * then taps into the Reports tab and checks what the screen shows and starts. openReports seeds
 * data, builds the activity and clicks the tab. choose, text, texts and fragments then act on
 * views, and on sheets found anywhere in the nested fragment managers. Work done off the main
 * thread is waited out by settle, so a settle follows each tap before anything is read. Exports
 * are followed to the chooser intent and to the cached file it shares.
 */
package com.braterel.obvivan.ui.main.reports

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.braterel.obvivan.ui.main.reports.classification_filter.SelectReportClassificationFilterDialog
import com.braterel.obvivan.ui.main.reports.file_format.SelectFileFormatBottomDialog
import com.braterel.obvivan.ui.main.reports.period_filter.SelectReportPeriodFilterDialog
import com.braterel.obvivan.ui.main.reports.vehicles_filter.SelectReportVehiclesFilterDialog
import com.braterel.obvivan.ui.paywall.FreeTrialPaywallFragment
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.RangeDateSelector
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.SystemClock
import android.view.MotionEvent

/** The reports tab reached as a returning user reaches it: the app's start, then the Reports tab. */
@RunWith(RobolectricTestRunner::class)
class ReportsFromStartTest {
    /**
     * The running app itself, cast so generatedComponent reaches the DAOs that the launched
     * activity also reads from.
     */
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    /**
     * Midnight on the 1st of the current month in the default zone. Trips a few hours after it
     * fall in the current month, and the one 3 days before it falls in the previous month.
     */
    private val monthStart = DateTime.now().withDayOfMonth(1).withTimeAtStartOfDay()

    /**
     * Each trip adds fixed parking of Money(100) and tolls of Money(50) to its own value in cents.
     * A 600-cent trip therefore totals $6.00 + $1.00 + $0.50 = $7.50.
     */
    private fun trip(id: String, start: DateTime, classification: Classification, vehicle: Vehicle, meters: Int, cents: Long) =
        Trip(id, "Trip $id", start, start.plusMinutes(30), Address("US", "Austin", "TX", "1 Main St"),
            Address("US", "Austin", "TX", "9 Oak Ave"), null, "Meeting", classification, Source.GPS, vehicle, null,
            meters, Money(100), Money(50), Money(cents))

    // A returning user with business and personal trips this month on two vehicles, one business last
    // month (thisMonth = false: only that one)
    private fun returningUser(thisMonth: Boolean = true) {
        // commit writes synchronously, so the flag is stored before the activity is built.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val component = app.generatedComponent() as AppComponent
        val van = Vehicle(id = "v1", nickname = "Van")
        val car = Vehicle(id = "v2", nickname = "Car")
        // The writes run on a separate thread, and join blocks until they finish, so every row
        // exists before openReports builds the activity.
        Thread {
            component.getReportDao().apply { saveVehicle(van); saveVehicle(car) }
            component.getMileageDao().apply {
                // With thisMonth, b1 (van, 12 km, $7.50) and p1 (car, 8 km, $5.50) give the
                // current month 2 trips and $13.00. Without it the current month is empty, and
                // only b0 (car, 30 km, $16.50) remains in the month before.
                if (thisMonth) addTrip(trip("b1", monthStart.plusHours(9), Classification.Business, van, 12_000, 600))
                if (thisMonth) addTrip(trip("p1", monthStart.plusHours(12), Classification.Personal, car, 8_000, 400))
                addTrip(trip("b0", monthStart.minusDays(3), Classification.Business, car, 30_000, 1500))
            }
        }.apply { start(); join() }
    }

    /**
     * Twenty rounds of draining the main looper and sleeping 50 ms give about a second for
     * background work to post its results before the next step.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * setUp defaults to seeding the returning user, and a test may pass its own lambda to seed
     * other data, as the Denver test does.
     */
    private fun openReports(thisMonth: Boolean = true, setUp: () -> Unit = { returningUser(thisMonth) }): MainActivity {
        setUp()
        // setup takes the activity through create, start, resume and visible, so the bottom
        // navigation exists before the Reports item is clicked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.nav_reports).performClick()
        settle()
        return activity
    }

    /**
     * Flattens a fragment manager and every child manager depth first, so sheets and pickers shown
     * from inside the nav host's fragments are found as well as top-level ones.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    // Taps a view of the screen, then a row of the sheet it opens
    private fun MainActivity.choose(screenView: Int, sheet: Class<out Fragment>, row: Int) {
        findViewById<View>(screenView).performClick()
        settle()
        // first throws when no attached fragment is of the sheet's class, which fails the test if
        // the tap did not open that sheet.
        fragments(supportFragmentManager).first { sheet.isInstance(it) }.requireView().findViewById<View>(row).performClick()
        settle()
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Collects the text of every visible TextView under the view, depth first. A view that is not
     * visible ends the walk for its whole subtree, and empty texts are skipped.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotEmpty()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun totalsForThePeriod() {
        val activity = openReports()
        // $7.50 for b1 plus $5.50 for p1; b0 lies in last month and is left out.
        assertEquals("$13.00", activity.text(R.id.totalText))
        assertEquals("2", activity.text(R.id.tripsCountText))
        // Only b1's 12 000 m is shown here, about 7.456 miles, rounded to two places.
        assertEquals("7.46mi", activity.text(R.id.summaryDistanceText))
    }

    @Test
    fun periodAndClassificationFiltersChangeTheTotals() {
        val activity = openReports()
        // Last month holds only b0: 1 trip totalling $15.00 + $1.00 + $0.50 = $16.50.
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.lastMonth)
        assertEquals("1", activity.text(R.id.tripsCountText))
        assertEquals("$16.50", activity.text(R.id.totalText))
        // The period goes back to the current month before the classification is chosen, so
        // Personal leaves only p1: $4.00 + $1.00 + $0.50 = $5.50.
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.currentMonth)
        activity.choose(R.id.titleText, SelectReportClassificationFilterDialog::class.java, R.id.tvPersonal)
        assertEquals("1", activity.text(R.id.tripsCountText))
        assertEquals("$5.50", activity.text(R.id.totalText))
    }

    // Custom period: its row opens the date range picker on the current range (last month's here);
    // confirmed, it becomes the report's period
    @Test
    fun customPeriodFromTheDatePicker() {
        val activity = openReports()
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.lastMonth)
        // Last month's header text, kept to compare with the header after the picker is confirmed
        // unchanged.
        val lastMonth = activity.text(R.id.headerText)
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.customPeriod)
        // Confirming the picker without touching a day must keep last month's count, total and
        // header, while the period type becomes Custom.
        val picker = fragments(activity.supportFragmentManager).first { it is MaterialDatePicker<*> }
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle()
        assertEquals("1", activity.text(R.id.tripsCountText))
        assertEquals("$16.50", activity.text(R.id.totalText))
        assertEquals(lastMonth, activity.text(R.id.headerText))
        val tab = fragments(activity.supportFragmentManager).first { it is ReportsFragment }
        // Asks the nav_reports back stack entry's store for ReportsViewModel, so the period type
        // is read from the instance held for the tab.
        assertTrue(ViewModelProvider(tab.findNavController().getBackStackEntry(R.id.nav_reports))[ReportsViewModel::class.java]
            .getCurrentPeriod() is com.braterel.obvivan.data.entities.report.ReportPeriodFilter.Custom)
    }

    // West of UTC the picker's days (UTC midnights) are still the report's first and last day
    @Test
    fun customPeriodInDenverTakesThePickedDays() {
        // Saves both the Java and the Joda default zones; finally restores them, so later tests in
        // the same JVM keep their zone.
        val zones = TimeZone.getDefault() to DateTimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Denver"))
        DateTimeZone.setDefault(DateTimeZone.forID("America/Denver"))
        try {
            val van = Vehicle(id = "v1", nickname = "Van")
            val activity = openReports {
                app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
                Thread {
                    (app.generatedComponent() as AppComponent).getReportDao().saveVehicle(van)
                    (app.generatedComponent() as AppComponent).getMileageDao().apply {
                        // These times are in the default zone, now Denver: n14 at 23:00 on Nov 14
                        // ($11.50), n15 at 00:30 on Nov 15 ($3.50), and d10 at 23:00 on Dec 10
                        // ($5.50).
                        addTrip(trip("n14", DateTime(2026, 11, 14, 23, 0), Classification.Business, van, 1_000, 1000))
                        addTrip(trip("n15", DateTime(2026, 11, 15, 0, 30), Classification.Business, van, 1_000, 200))
                        addTrip(trip("d10", DateTime(2026, 12, 10, 23, 0), Classification.Business, van, 1_000, 400))
                    }
                }.apply { start(); join() }
            }
            // The picker holds each day as UTC midnight in millis, so days are converted this way
            // before the selection is compared or set.
            val day = { date: LocalDate -> date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis }
            activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.customPeriod)
            val picker = fragments(activity.supportFragmentManager).first { it is MaterialDatePicker<*> } as MaterialDatePicker<*>
            // it opens on this month's first and last day
            val month = LocalDate.now().withDayOfMonth(1)
            assertEquals(androidx.core.util.Pair(day(month), day(month.plusMonths(1).minusDays(1))), picker.selection)
            // the days tapped: Nov 15 and Dec 10
            (MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as RangeDateSelector)
                .setSelection(androidx.core.util.Pair(day(LocalDate(2026, 11, 15)), day(LocalDate(2026, 12, 10))))
            // The days were set directly on the picker's private dateSelector field. Confirming
            // through the real button then runs the screen's positive-button listener on them.
            picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            settle()
            // UTC midnight of Nov 15 is 17:00 on Nov 14 in Denver, so reading the pick as an
            // instant would take in n14 and stop before d10 at 23:00 on Dec 10.
            assertEquals("Nov 15, 2026 - Dec 10, 2026", activity.text(R.id.headerText))
            // Read as local days the range holds n15 and d10 only: 2 trips and $3.50 + $5.50 =
            // $9.00.
            assertEquals("2" to "$9.00", activity.text(R.id.tripsCountText) to activity.text(R.id.totalText))
        } finally {
            TimeZone.setDefault(zones.first)
            DateTimeZone.setDefault(zones.second)
        }
    }

    // On a 360dp window the header shows the whole period, this month's and a custom range, and the
    // two filters beside it stay whole and take a finger's tap
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun theWholePeriodShowsBesideTheFiltersAt360dp() {
        val activity = openReports()
        // Asserts that a text view shows all its text. The layout's last line must end at the
        // text's last character, and the laid-out height must fit within the view's height less
        // its padding. The text itself is the failure message.
        val whole = { id: Int ->
            val view = activity.findViewById<TextView>(id)
            assertEquals(view.text.toString(), view.text.length, view.layout.getLineEnd(view.layout.lineCount - 1))
            assertTrue(view.text.toString(), view.layout.height <= view.height - view.totalPaddingTop - view.totalPaddingBottom)
        }
        val month = LocalDate.now().withDayOfMonth(1)
        // The expected header is the current month's first and last day, formatted by Joda the way
        // the screen is expected to show the period.
        assertEquals("${month.toString("MMM d, yyyy")} - ${month.dayOfMonth().withMaximumValue().toString("MMM d, yyyy")}", activity.text(R.id.headerText))
        // Run under NATIVE graphics mode on the 360dp configuration, so these fit checks use real
        // text measurement.
        listOf(R.id.headerText, R.id.titleText, R.id.subtitleText).forEach(whole)
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.customPeriod)
        val picker = fragments(activity.supportFragmentManager).first { it is MaterialDatePicker<*> } as MaterialDatePicker<*>
        val day = { date: LocalDate -> date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis }
        (MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as RangeDateSelector)
            .setSelection(androidx.core.util.Pair(day(LocalDate(2026, 11, 9)), day(LocalDate(2026, 11, 26))))
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle()
        // A custom range gives a header of the same form, and it too must fit whole.
        assertEquals("Nov 9, 2026 - Nov 26, 2026", activity.text(R.id.headerText))
        whole(R.id.headerText)
        for ((id, sheet) in listOf(R.id.titleText to SelectReportClassificationFilterDialog::class.java,
                R.id.subtitleText to SelectReportVehiclesFilterDialog::class.java)) {
            val view = activity.findViewById<View>(id)
            // Window coordinates of the filter view; the taps below land on its center.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down then up dispatched through the activity go through normal hit-testing. A
                // view overlapping the filter would take the tap, and no sheet of the expected
                // class would be found.
                activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
            }
            settle()
            // isAdded skips a sheet that is already gone. Dismissing the found sheet returns to
            // the screen before the next filter is tapped.
            fragments(activity.supportFragmentManager).first { sheet.isInstance(it) && it.isAdded }.let {
                (it as androidx.fragment.app.DialogFragment).dismiss()
            }
            settle()
        }
    }

    // Back from the paywall, the first tap on the period opens its sheet
    @Test
    fun theFirstTapBackOnTheTabOpensThePeriodSheet() {
        val activity = openReports()
        // Without premium the action button opens the paywall, as
        // exportWithoutPremiumOpensTheReportPaywall checks; back then returns to the tab.
        activity.findViewById<View>(R.id.actionButton).performClick()
        settle()
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // choose fails at first if the first tap after returning does not open the period sheet.
        activity.choose(R.id.headerText, SelectReportPeriodFilterDialog::class.java, R.id.lastMonth)
        assertEquals("1", activity.text(R.id.tripsCountText))
    }

    private fun export(format: Int): File {
        // FileProvider keeps its roots in a static cache; each Robolectric test has its own cache dir
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        val activity = openReports()
        // The purchase gate's premium branch (the billing stand-in answers unpaid, so no start is
        // premium): the event it sends opens the format sheet
        val tab = fragments(activity.supportFragmentManager).first { it is ReportsFragment }
        // Posting this event directly to the tab's view model reaches the format sheet without the
        // paywall that the action button opens.
        ViewModelProvider(tab.findNavController().getBackStackEntry(R.id.nav_reports))[ReportsViewModel::class.java]
            .events.value = ReportsEvent.ClassificationFilterCleared.INSTANCE
        settle()
        fragments(activity.supportFragmentManager).first { it is SelectFileFormatBottomDialog }.requireView()
            .findViewById<View>(format).performClick()
        settle()
        // The chooser is the next activity started, and its wrapped intent carries the exported
        // file's URI as EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is looked up by the URI's last segment directly under cacheDir, so this holds
        // only while exports are written at the cache root.
        return File(app.cacheDir, uri.lastPathSegment!!)
    }

    @Test
    fun csvExportFromTheFormatSheet() {
        val rows = export(R.id.tvCsv).readLines()
        // A header row, the rows for p1 and b1, a blank separator and the Total row make 5 lines.
        assertTrue(rows[0], rows[0].startsWith(",Date,Classification"))
        assertEquals(rows.toString(), 5, rows.size)
        // 20 km is about 12.43 miles; the values are $6 + $4 = 10.0, parking is 2 × 1.0, tolls are
        // 2 × 0.5, and the total is 13.0.
        assertEquals("Total,,,,,,,12.43,10.0,2.0,1.0,13.0", rows[4])
    }

    @Test
    fun pdfExportFromTheFormatSheet() {
        val text = Loader.loadPDF(export(R.id.tvPdf)).use { PDFTextStripper().getText(it) }
        // PDFBox extracts the text, so the check reads the document's content rather than its
        // bytes.
        assertTrue(text, text.contains("Personal") && text.contains("Van") && text.contains("$13.00"))
    }

    @Test
    fun exportWithNoTripsInRangeShowsTheSnackbar() {
        // Only b0 is seeded, so the current month is empty.
        val activity = openReports(thisMonth = false)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        activity.findViewById<View>(R.id.actionButton).performClick() // the empty check comes before the gate
        settle()
        // The snackbar message is found by walking the visible view tree, and no chooser may have
        // started.
        assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.no_data_to_export)))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // The vehicles sheet: a vehicle's row, then Apply, leaves only that vehicle's trips
    @Test
    fun vehiclesFilterChangesTheTotals() {
        val activity = openReports()
        // The vehicle rows in the sheet are TextViews and are matched by their text.
        activity.findViewById<View>(R.id.subtitleText).performClick()
        settle()
        val sheet = fragments(activity.supportFragmentManager).first { it is SelectReportVehiclesFilterDialog }.requireView()
        val list = sheet.findViewById<ViewGroup>(R.id.vehiclesList)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Van" }.performClick()
        // Apply commits the marked row. The totals then keep only b1 at $7.50, and the subtitle
        // names the one vehicle.
        sheet.findViewById<View>(R.id.btnSelect).performClick()
        settle()
        assertEquals("1", activity.text(R.id.tripsCountText))
        assertEquals("$7.50", activity.text(R.id.totalText))
        assertEquals("Van", activity.text(R.id.subtitleText))
        // Opened again it marks the saved choice; its header row clears it, and Apply totals every vehicle
        activity.findViewById<View>(R.id.subtitleText).performClick()
        settle()
        // isVisible picks the newly shown sheet over an earlier instance that a fragment manager
        // may still hold.
        val again = fragments(activity.supportFragmentManager).first { it is SelectReportVehiclesFilterDialog && it.isVisible }.requireView()
        val rows = again.findViewById<ViewGroup>(R.id.vehiclesList)
        val van = (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == "Van" }
        // Index 2 of compoundDrawables is the right-hand drawable, which must be set on the saved
        // vehicle's row.
        assertTrue(van.compoundDrawables[2] != null)
        // Child 0 is the header row that clears the choice.
        rows.getChildAt(0).performClick()
        again.findViewById<View>(R.id.btnSelect).performClick()
        settle()
        // Both current-month trips count again, and the subtitle shows the all-vehicles text.
        assertEquals("2", activity.text(R.id.tripsCountText))
        assertEquals(app.getString(R.string.text_all), activity.text(R.id.subtitleText))
    }

    // Not premium (the billing stand-in answers unpaid): the export opens the paywall with place "report"
    @Test
    fun exportWithoutPremiumOpensTheReportPaywall() {
        val activity = openReports()
        activity.findViewById<View>(R.id.actionButton).performClick()
        settle()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        // The nav controller sits on the dialogFragmentWarning destination, and the fragment shown
        // there is the paywall with place report.
        assertEquals(R.id.dialogFragmentWarning, host.navController.currentDestination!!.id)
        assertEquals("report", (host.childFragmentManager.primaryNavigationFragment as FreeTrialPaywallFragment).getPlace())
        // No chooser was started, so nothing was exported.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
