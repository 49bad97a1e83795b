/*
 * Drives MainActivity the way a returning user does: a signed-in account with one stored trip, the
 * Settings tab, and then the purposes or vehicles screens and their editors and bottom sheets.
 * Rows are written to the app component's stores on a separate thread before or during a test and
 * read back the same way after the screens act. The activity is started once per test, and the
 * purpose and Bluetooth helpers reuse it through activityOrNull. close tears it down afterwards.
 * idle, which runs the main looper for a fixed time, follows every click so that navigation and
 * list updates land before the next step.
 */
package com.braterel.obvivan.ui.base.editor

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.braterel.obvivan.data.entities.Vehicle
import adapters.ItemTouchHelperCallback
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.purposes.PurposesAdapter
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.ui.main.settings.purposes.PurposesFragment
import com.braterel.obvivan.ui.base.editor.purpose.EditPurposeDialog
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleFragment
import com.braterel.obvivan.ui.base.editor.vehicles.OdometerSwipeCallback
import com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsBottomDialog
import com.braterel.obvivan.ui.base.editor.vehicles.select_bluetooth_device.SelectBluetoothDeviceBottomDialog
import editor.VehicleEditAdapter
import android.Manifest
import android.bluetooth.BluetoothAdapter
import org.joda.time.LocalDate
import org.junit.Assert.assertTrue
import androidx.navigation.Navigation
import app.base.AppComponent
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.google.android.material.bottomnavigation.BottomNavigationView
import money.Money
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The purposes and vehicles editors reached from the start, as a returning user reaches them: Settings tab, then a row. */
@RunWith(RobolectricTestRunner::class)
class EditorsFromStartTest {
    /**
     * The component comes from the running app, so the tests write to and read from the same
     * stores the screens use.
     */
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    private val component get() = app.generatedComponent() as AppComponent

    /**
     * Twenty rounds of draining the main looper with a 30 ms sleep each, so at least about 600 ms
     * per call. There is no condition check, so slower work may still be unfinished.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /**
     * Set by settings, so close can pause, stop and destroy the activity even when a test fails
     * partway.
     */
    private var started: ActivityController<MainActivity>? = null

    // Closed after each test, so no later test's theme change recreates it with its sheets open
    @After
    fun close() { started?.pause()?.stop()?.destroy() }

    // A returning user (signed in, one stored trip) on the Settings tab
    private fun settings(): MainActivity {
        // commit writes synchronously, so the flag is on disk before the activity is built and
        // reads it.
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val start = 1_700_000_000_000L
        val address = Address("US", "Austin", "TX", "1 Main St")
        // A business GPS trip whose start and end address are the same, ending 600 000 ms after it
        // starts.
        val trip = Trip("t1", "Trip 1", DateTime(start), DateTime(start + 600_000), address, address, "_p~iF~ps|U", null,
            Classification.Business, Source.GPS, null, null, 12_000, Money(300), Money(150), Money(600), start, start, false)
        // The save runs on its own thread and is joined, so it is off the main thread and finished
        // before the activity starts.
        Thread { component.getMileageDao().saveTrip(trip, false) }.apply { start(); join() }
        // setup takes the activity through create, start and resume; the controller is kept for
        // close.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        idle()
        // Choosing the bottom navigation item is how the test switches to the Settings tab.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.main_nav_settings
        idle()
        return activity
    }

    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    // Typed as a user types: into the focused field
    private fun MainActivity.type(id: Int, text: String) = findViewById<TextView>(id).run { requestFocus(); setText(text) }
    /**
     * Reads the destination of the nav controller that hosts the tabs; the !! fails if nothing is
     * shown.
     */
    private fun MainActivity.at() = Navigation.findNavController(this, R.id.navHostFragment).currentDestination!!.id

    /**
     * Runs block on a new thread and waits for it. A null result fails at r!!, so blocks must
     * return a non-null value.
     */
    private fun <T> offMain(block: () -> T): T { var r: T? = null; Thread { r = block() }.apply { start(); join() }; return r!! }

    @Test
    fun thePurposesListShowsTheStoredPurposesAndASwipeArchivesOne() {
        // getSubscriptionDao is used here as the store that saves and lists purposes.
        val purposes = AppComponent.getSubscriptionDao(component)
        offMain { purposes.savePurpose(Purpose("Client visit", Classification.Business)) }
        val activity = settings()
        activity.click(R.id.btnPurposes)
        assertEquals(R.id.purposesFragment, activity.at())
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val fragment = FragmentManager.findFragment<PurposesFragment>(list)
        // Only rows whose content is a PurposeItem are counted, so the list's other rows never
        // appear in the names.
        fun shown() = fragment.purposesAdapter.differ.currentList.mapNotNull { (it.content as? PurposesAdapter.PurposeItem)?.purpose?.name }
        assertEquals(listOf("Client visit"), shown())
        // A swipe on the purpose's row archives it (the callback the fragment attaches to its list)
        val row = list.findViewHolderForAdapterPosition(fragment.purposesAdapter.differ.currentList
            .indexOfFirst { it.content is PurposesAdapter.PurposeItem })!!
        // The callback is built the way the fragment would build it and is called directly, with
        // no touch events. Afterwards the purpose must be gone both from getPurposes and from the
        // list.
        ItemTouchHelperCallback(fragment, activity).onSwiped(row, ItemTouchHelper.LEFT)
        idle()
        assertEquals(0, offMain { purposes.getPurposes(Classification.Business).size })
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun theVehiclesListShowsTheStoredVehicles() {
        offMain { component.getReportDao().saveVehicle(Vehicle(id = "v1", nickname = "Van")) }
        val activity = settings()
        activity.click(R.id.btnVehicles)
        assertEquals(R.id.vehiclesFragment, activity.at())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The first child is a TextView whose text is the vehicle's nickname.
        assertEquals("Van", (list.getChildAt(0) as TextView).text.toString())
    }

    // The vehicles list's row opens the editor (Settings > Vehicles > the row)
    private fun vehicleEditor(vararg stored: Vehicle): MainActivity {
        // All given vehicles are stored, but only stored[0]'s row is opened; with no vehicles,
        // stored[0] throws.
        offMain { stored.forEach { component.getReportDao().saveVehicle(it) } }
        val activity = settings()
        activity.click(R.id.btnVehicles)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == stored[0].nickname }.performClick()
        idle()
        assertEquals(R.id.vehicleFragment, activity.at())
        return activity
    }

    @Test
    fun aVehicleEditedInTheEditorIsSavedAsTheOnlyPrimaryOne() {
        // v2 is primary at first. Saving v1 with the switch on must leave v1 as the only primary
        // vehicle and return to the list.
        val activity = vehicleEditor(Vehicle(id = "v1", nickname = "Van"), Vehicle(id = "v2", nickname = "Car", isPrimary = true))
        activity.type(R.id.etVehicleNickname, "Work van")
        activity.type(R.id.etVehicleYear, "2019")
        activity.type(R.id.etVehicleNotes, "Diesel")
        activity.findViewById<android.widget.CompoundButton>(R.id.switchPrimary).isChecked = true
        activity.click(R.id.btnTopBarSave)
        val saved = offMain { component.getReportDao().getAllVehicles() }.associateBy { it.id }
        // Year and isPrimary are compared as strings, so that a single list holds all four fields.
        assertEquals(listOf("Work van", "2019", "Diesel", "true"), saved["v1"]!!.run { listOf(nickname, "$year", notes, "$isPrimary") })
        assertEquals(false, saved["v2"]!!.isPrimary)
        assertEquals(R.id.vehiclesFragment, activity.at())
    }

    // Settings > Purposes, then the row of [name] (or, with no name, the add row of [classification]) opens the editor
    private fun purposeEditor(name: String?, classification: Classification = Classification.Business): EditPurposeDialog {
        // The first call launches the activity and opens Purposes, and later calls in the same
        // test reuse it. The field starts out null in each test because JUnit builds a new
        // instance per test.
        val activity = if (activityOrNull == null) settings().also { it.click(R.id.btnPurposes); activityOrNull = it } else activityOrNull!!
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val items = FragmentManager.findFragment<PurposesFragment>(list).purposesAdapter.differ.currentList
        // With no name, the row whose content equals the classification itself is the add row. A
        // miss gives -1, and the !! below then fails.
        val at = items.indexOfFirst { if (name == null) it.content == classification else (it.content as? PurposesAdapter.PurposeItem)?.purpose?.name == name }
        val row = list.findViewHolderForAdapterPosition(at)!!
        (if (row is PurposesAdapter.AddNewRowHolder) row.row else row.itemView).performClick()
        idle()
        assertEquals(R.id.editPurposeDialog, activity.at())
        return activity.shown<EditPurposeDialog>()
    }
    // The fragment (or sheet) of type T the app shows, found among all the fragments
    private fun all(fm: FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * The last match in that order is taken, which is the latest one added or the deepest one
     * nested.
     */
    private inline fun <reified T> MainActivity.shown(): T = all(supportFragmentManager).filterIsInstance<T>().last()
    private var activityOrNull: MainActivity? = null

    /**
     * binding!! needs the dialog's view to still exist. The name is set, save is clicked, and then
     * the looper settles.
     */
    private fun EditPurposeDialog.save(name: String) = binding!!.run {
        etPurposeName.setText(name)
        savePurpose.performClick()
        idle()
    }

    /**
     * Sorted so that the order in which the store returns rows does not affect the assertions.
     */
    private fun storedPurposes() = offMain { AppComponent.getSubscriptionDao(component).getPurposes(Classification.Business).map { (it as Purpose).name }.sorted() }

    @Test
    fun aPurposeIsAddedAndRenamedInTheEditor() {
        offMain { AppComponent.getSubscriptionDao(component).savePurpose(Purpose("Client visit", Classification.Business)) }
        purposeEditor(null).save("Site survey")
        assertEquals(listOf("Client visit", "Site survey"), storedPurposes())
        // Opening an existing row and saving a new name renames it instead of adding a second
        // purpose.
        purposeEditor("Client visit").save("Client meeting")
        assertEquals(listOf("Client meeting", "Site survey"), storedPurposes())
        assertEquals(R.id.purposesFragment, activityOrNull!!.at())
    }

    @Test
    fun theEditorRefusesANameTheClassificationAlreadyHas() {
        offMain { listOf("Client visit", "Site survey").forEach { AppComponent.getSubscriptionDao(component).savePurpose(Purpose(it, Classification.Business)) } }
        // Renaming to a name Business already has leaves both rows as they were, and the dialog
        // stays open.
        purposeEditor("Client visit").save("Site survey")
        assertEquals(listOf("Client visit", "Site survey"), storedPurposes())
        assertEquals(R.id.editPurposeDialog, activityOrNull!!.at())
    }

    // The reading sheet the editor opened: its reading typed, then saved
    private fun MainActivity.saveReading(value: String) {
        shown<EditOdometerReadingsBottomDialog>().binding!!.run {
            readingValue.setText(value)
            // A reading that is typed in must enable save before the click.
            assertTrue(saveButton.isEnabled)
            saveButton.performClick()
        }
        idle()
    }

    @Test
    fun odometerReadingsAreAddedEditedAndDeletedByYearAndStoredWithTheVehicle() {
        val year = LocalDate().year
        val activity = vehicleEditor(Vehicle(id = "v1", nickname = "Van"))
        activity.click(R.id.addOdometerReadingsButton)
        // The first reading added goes to the current year, as the assertion below shows.
        activity.saveReading("12000")
        val list = activity.findViewById<RecyclerView>(R.id.rvOdometerReadings)
        list.getChildAt(0).performClick() // the reading, opened again
        idle()
        activity.saveReading("15000")
        // The second child is the add row. The reading it opens takes the year before the one
        // already present.
        list.getChildAt(1).performClick() // the add row: the year before
        idle()
        activity.saveReading("9000")
        // The edited 15000 replaces 12000 for the current year instead of adding a second entry.
        assertEquals(listOf(year to 15000L, year - 1 to 9000L), activity.shown<EditVehicleFragment>().vehicleViewModel.vehicle!!.odometerReading.sortedByDescending { it.year }.map { it.year to it.value })
        // A swipe on the newest year's row deletes it
        val fragment = activity.shown<EditVehicleFragment>()
        // The swipe callback is built here and called on the first row, the current year's, so
        // only the previous year's reading reaches the store after saving.
        OdometerSwipeCallback(list.adapter as VehicleEditAdapter, fragment, activity).onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        idle()
        activity.click(R.id.btnTopBarSave)
        val stored = offMain { component.getReportDao().getAllVehicles() }.single().odometerReading
        assertEquals(listOf(year - 1 to 9000L), stored.map { it.year to it.value })
    }

    @Test
    fun aBondedDeviceIsPairedWithTheVehicleAndCleared() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.enable()
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("Van radio") }))
        fun pick(row: Int) {
            // The activity is launched on the first pick and reused on the second. By then saving
            // has left the editor, so the first list row is clicked to open it again.
            val activity = activityOrNull ?: vehicleEditor(Vehicle(id = "v1", nickname = "Van")).also { activityOrNull = it }
            if (activity.at() != R.id.vehicleFragment) {
                activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
                idle()
            }
            activity.click(R.id.bluetoothPairButton)
            val rows = activity.shown<SelectBluetoothDeviceBottomDialog>().binding!!.recyclerView
            rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            idle()
            // Each pick is saved, so the stored bluetoothId can be read after each step.
            activity.click(R.id.btnTopBarSave)
        }
        pick(1) // "Van radio", after the no-device row
        assertEquals("Van radio", offMain { component.getReportDao().getAllVehicles() }.single().bluetoothId)
        // The third row clears the pairing, and the stored bluetoothId becomes null.
        pick(2) // the clear row
        assertEquals(null, offMain { component.getReportDao().getAllVehicles() }.single().bluetoothId)
    }

    @Test
    fun aVehicleSwipedOffTheListIsRemoved() {
        offMain { listOf(Vehicle(id = "v1", nickname = "Van"), Vehicle(id = "v2", nickname = "Car")).forEach(component.getReportDao()::saveVehicle) }
        val activity = settings()
        activity.click(R.id.btnVehicles)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun shown() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        val row = list.getChildViewHolder(list.getChildAt(shown().indexOf("Van")))
        // The swipe callback the list has attached
        val attached = (0 until list.itemDecorationCount).map(list::getItemDecorationAt).filterIsInstance<ItemTouchHelper>().single()
        (ItemTouchHelper::class.java.getDeclaredField("mCallback").run { isAccessible = true; get(attached) } as ItemTouchHelper.Callback).onSwiped(row, ItemTouchHelper.LEFT)
        idle()
        // The swiped vehicle is kept in the store but marked archived, so only Car is left after
        // filtering.
        assertEquals(listOf("Car"), offMain { component.getReportDao().getAllVehicles() }.filterNot { it.archived }.map { it.nickname })
        assertEquals("Car", shown().first())
        assertEquals(2, list.childCount)
    }
}
