/*
 * Checks the purposes and vehicles view models (lists, selectors, editors and the odometer reading
 * editor) against a Room database that each test builds anew, with Robolectric supplying the
 * application, the main looper and the Bluetooth adapter. Each test puts rows in through a
 * repository over that database and passes it to a view model together with a SavedStateHandle
 * holding the screen's arguments. It then reads the view model's LiveData or events. Results that
 * arrive later are waited for with await, and suspending clicks are run to the end with
 * runBlocking.
 */
package com.braterel.obvivan.ui.base.editor

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.data.GeofencePrefs
import app.data.PurposeRepository
import app.data.SettingsRepository
import app.data.VehicleRepository
import app.database.migrations.Migrations
import app.vehicle.ContextHolder
import database.AppDatabase
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.braterel.obvivan.ui.base.editor.vehicles.VehicleEditEvent
import com.braterel.obvivan.ui.base.editor.vehicles.bluetoothPairButtonClicked
import com.braterel.obvivan.ui.base.editor.vehicles.saveButtonClicked
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.OdometerValue
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.ui.base.editor.purpose.EditPurposeViewModel
import com.braterel.obvivan.ui.base.editor.purpose.PurposeEditAction
import com.braterel.obvivan.ui.base.editor.purpose.savePurposeClicked
import com.braterel.obvivan.ui.base.editor.vehicles.EditVehicleViewModel
import com.braterel.obvivan.ui.base.editor.vehicles.VehicleEditUiState
import com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings.EditOdometerReadingsViewModel
import com.braterel.obvivan.ui.base.selector.select_purpose.SelectPurposeViewModel
import com.braterel.obvivan.ui.base.selector.select_purpose.ViewState
import com.braterel.obvivan.ui.base.selector.select_vehicle.SelectVehicleViewModel
import com.braterel.obvivan.ui.base.selector.select_vehicle.VehicleState
import com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel
import com.braterel.obvivan.ui.main.settings.vehicles.VehiclesViewModel
import geo.PolylineEncoder
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The purposes and vehicles lists, their editors and selectors, over a real database.
 */
@RunWith(RobolectricTestRunner::class)
class EditorsAndListsTest {
    /**
     * Robolectric's application stands in as the context for the database, the settings and the
     * view models.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so every test gets its own analytics object,
     * which all of its view models share.
     */
    private val analytics = AnalyticsCore(context, emptyList(), "test")
    private lateinit var database: Database

    @Before
    fun open() {
        // The nanoTime suffix gives each test a database file that no earlier test wrote to, and
        // the migrations run the schema up through version 6. allowMainThreadQueries is needed
        // because the tests call repository saves and reads straight from the test thread.
        database = Room.databaseBuilder(context, Database::class.java, "vms_${System.nanoTime()}.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Closes the database that open made for this test, so the next test's builder starts clean.
     */
    @After
    fun close() = database.close()

    // Runs the main looper until the condition holds: the lists load off the main thread
    private fun await(condition: () -> Boolean) {
        // At most 500 rounds with a 10 ms sleep in each, so a condition that never holds fails
        // after roughly five seconds or more. Idling first delivers anything posted to the main
        // looper, and the sleep gives background work time to finish before the next check.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun vehiclesListFollowsTheDatabase() {
        val vehicles = VehicleRepository(database)
        // vehicles.value is itself a LiveData, and the empty forever-observer keeps it active. The
        // save below then has to show up through an update rather than through the first load.
        val list = VehiclesViewModel(vehicles, analytics, SavedStateHandle()).vehicles.value
        list.observeForever {}
        vehicles.saveVehicle(Vehicle(id = "v1", nickname = "Van"))
        await { list.value?.map { it.nickname } == listOf("Van") }
    }

    @Test
    fun purposesListFollowsTheDatabase() {
        val purposes = PurposeRepository(database)
        // One repository fills all three repository parameters of the constructor.
        val viewModel = PurposesViewModel(context, purposes, purposes, purposes, analytics, SavedStateHandle())
        viewModel.purposes.observeForever {}
        purposes.savePurpose(Purpose("Client visit", Classification.Business))
        // The cast is needed because the list is read as List<*>; each item is then cast to
        // Purpose to compare names.
        await { (viewModel.purposes.value as List<*>?)?.map { (it as Purpose).name } == listOf("Client visit") }
    }

    @Test
    fun purposeSelectorListsTheTripClassificationsPurposes() {
        val purposes = PurposeRepository(database)
        purposes.savePurpose(Purpose("Client visit", Classification.Business))
        purposes.savePurpose(Purpose("Gym", Classification.Personal))
        // The arguments choose Business and mark "Client visit", so the Personal "Gym" has to be
        // left out of the loaded list.
        val viewModel = SelectPurposeViewModel(context, purposes, analytics,
            SavedStateHandle(mapOf("classification" to Classification.Business, "trip_purpose" to "Client visit")))
        await { viewModel.tripPurposeLiveData.value != null }
        val loaded = viewModel.tripPurposeLiveData.value as ViewState.Loaded
        assertEquals("Client visit", loaded.label)
        assertEquals(listOf("Client visit"), loaded.purposes.map { it.name })
    }

    @Test
    fun vehicleSelectorMarksThePassedVehicle() {
        val vehicles = VehicleRepository(database)
        vehicles.saveVehicle(Vehicle(id = "v1", nickname = "Van"))
        val viewModel = SelectVehicleViewModel(vehicles, analytics,
            SavedStateHandle(mapOf("vehicle" to Vehicle(id = "v1", nickname = "Van"))))
        // Only the first entry of states is checked; it is null until the load posts its value.
        await { viewModel.states[0].value != null }
        val loaded = viewModel.states[0].value as VehicleState.Loaded
        // The label is the passed vehicle's id, not its nickname.
        assertEquals("v1", loaded.label)
        assertEquals(listOf("Van"), loaded.vehicles.map { it.nickname })
    }

    @Test
    fun aNewVehicleIsPrimaryOnlyWhenNoOtherExists() {
        val vehicles = VehicleRepository(database)
        vehicles.saveVehicle(Vehicle(id = "v1", nickname = "Van", isPrimary = true))
        val holder = ContextHolder(context)
        // The settings repository gets the geofence prefs, an anonymous LocaleProvider that
        // overrides nothing, and a PolylineEncoder(9); the same ContextHolder fills two
        // constructor parameters.
        val settings = SettingsRepository(context, GeofencePrefs(context), object : typesystem.LocaleProvider {}, PolylineEncoder(9))
        val viewModel = EditVehicleViewModel(vehicles, holder, settings, holder, AppDatabase(vehicles), vehicles, analytics, SavedStateHandle())
        // With an empty SavedStateHandle the editor opens a new vehicle. Because v1 is already
        // primary, the new one must start with isPrimary false.
        await { viewModel.changed.value != null }
        assertFalse(viewModel.vehicle!!.isPrimary)
        // Nothing edited yet: the save button stays off
        assertFalse((viewModel.changed.value as VehicleEditUiState.ButtonState).enabled)
    }

    @Test
    fun anOdometerYearAlreadyTakenIsRefused() {
        val year = LocalDate().year
        // The values already hold a 900 reading for the current year, so a 1200 reading for that
        // same year makes validate return a Pair whose first element is false.
        val viewModel = EditOdometerReadingsViewModel(analytics, SavedStateHandle(mapOf(
            "odometer_year" to year, "odometer_reading" to 1200L,
            "odometer_values" to arrayListOf(OdometerValue(year, 900L)))))
        assertFalse(viewModel.validate().first)
    }

    // The editor opens empty for a new purpose; typing sets its name
    private fun typeNewPurpose(purposes: PurposeRepository, name: String): EditPurposeViewModel {
        // Only the classification is given, so the editor opens with no existing purpose. Writing
        // PurposeA into the handle after construction plays the part of the typed name.
        val viewModel = EditPurposeViewModel(context, purposes, analytics,
            SavedStateHandle(mapOf(EditPurposeViewModel.ClassificationA to Classification.Business)))
        viewModel.savedStateHandle[EditPurposeViewModel.PurposeA] = name
        // runBlocking runs the save to the end on the test thread, so the event and the stored
        // rows can be read right after.
        runBlocking { viewModel.savePurposeClicked() }
        return viewModel
    }

    @Test
    fun aNewPurposeIsSaved() {
        val purposes = PurposeRepository(database)
        val viewModel = typeNewPurpose(purposes, "Warehouse")
        // A Cancel event is what a successful save leaves in eventChannel.
        assertTrue(viewModel.eventChannel.value.value is PurposeEditAction.Cancel)
        assertEquals(listOf("Warehouse"), purposes.getPurposes(Classification.Business).map { (it as Purpose).name })
    }

    @Test
    fun aNameTheClassificationAlreadyHasIsRefused() {
        val purposes = PurposeRepository(database)
        purposes.savePurpose(Purpose("Client visit", Classification.Business))
        // "client visit" differs from the stored "Client visit" only in case, yet it is refused.
        // The comparison therefore ignores case, and the refusal shows up as a Delete event with
        // the count still at 1.
        val viewModel = typeNewPurpose(purposes, "client visit")
        assertTrue(viewModel.eventChannel.value.value is PurposeEditAction.Delete)
        assertEquals(1, purposes.countPurposes())
    }

    // The vehicle editor over the database, as the view model component builds it
    private fun vehicleEditor(vehicles: VehicleRepository, vehicle: Vehicle?): EditVehicleViewModel {
        val holder = ContextHolder(context)
        val settings = SettingsRepository(context, GeofencePrefs(context), object : typesystem.LocaleProvider {}, PolylineEncoder(9))
        // A null vehicle gives an empty handle, which is how the editor starts a new vehicle;
        // otherwise the vehicle is passed under "vehicle".
        val state = if (vehicle == null) SavedStateHandle() else SavedStateHandle(mapOf("vehicle" to vehicle))
        val viewModel = EditVehicleViewModel(vehicles, holder, settings, holder, AppDatabase(vehicles), vehicles, analytics, state)
        // Returns only after changed has a value, so callers can read vehicle and the button state
        // at once.
        await { viewModel.changed.value != null }
        return viewModel
    }

    @Test
    fun aSavedPrimaryVehicleIsTheOnlyPrimaryOne() {
        val vehicles = VehicleRepository(database)
        vehicles.saveVehicle(Vehicle(id = "v1", nickname = "Van", isPrimary = true))
        val viewModel = vehicleEditor(vehicles, Vehicle(id = "v2", nickname = "Car"))
        // The edits are made directly on the editor's vehicle. onVehicleChanged then has to
        // recompute changed, and it turns the save button on.
        viewModel.vehicle!!.isPrimary = true
        viewModel.vehicle!!.odometerReading = mutableListOf(OdometerValue(2024, 15000L))
        viewModel.onVehicleChanged()
        assertTrue((viewModel.changed.value as VehicleEditUiState.ButtonState).enabled)
        runBlocking { viewModel.saveButtonClicked() }
        assertTrue(viewModel.events.value is VehicleEditEvent.CancelClicked)
        val stored = vehicles.getAllVehicles().associateBy { it.id }
        // v1 was stored as primary, so after saving v2 as primary only v2 may still carry the
        // flag, and its reading is stored with it.
        assertEquals(listOf("v2"), stored.values.filter { it.isPrimary }.map { it.id })
        assertEquals(listOf(OdometerValue(2024, 15000L)), stored.getValue("v2").odometerReading)
    }

    @Test
    fun aVehicleWithoutNicknameIsNotSaved() {
        val vehicles = VehicleRepository(database)
        // A new vehicle with no nickname: saving ends in Dismissed and writes no row.
        val viewModel = vehicleEditor(vehicles, null)
        runBlocking { viewModel.saveButtonClicked() }
        assertTrue(viewModel.events.value is VehicleEditEvent.Dismissed)
        assertEquals(0, vehicles.countVehicles())
    }

    @Test
    fun pairingOffersTheBondedDevicesNoOtherVehicleHolds() {
        // Bluetooth CONNECT is granted and the adapter enabled so that the editor can read the
        // bonded devices set up below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.enable()
        fun device(address: String, name: String): BluetoothDevice =
            adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        shadowOf(adapter).setBondedDevices(setOf(device("00:11:22:33:44:55", "Van radio"), device("00:11:22:33:44:66", "Car kit")))
        val vehicles = VehicleRepository(database)
        // v1 already holds "Van radio" as its bluetoothId, which matches a device name, so only
        // "Car kit" is left to offer. It is also the current device, because it is v2's own
        // bluetoothId.
        vehicles.saveVehicle(Vehicle(id = "v1", nickname = "Van", bluetoothId = "Van radio"))
        val viewModel = vehicleEditor(vehicles, Vehicle(id = "v2", nickname = "Car", bluetoothId = "Car kit"))
        runBlocking { viewModel.bluetoothPairButtonClicked() }
        val offered = viewModel.events.value as VehicleEditEvent.BluetoothDevicesSelected
        assertEquals(listOf("Car kit"), offered.devices)
        assertEquals("Car kit", offered.currentDevice)
    }
}
