/*
 * Imports CSV text through ImportTripsViewModel into a fresh Room database and reads the trips
 * back. Each test writes its text to a new cache file and passes that file's URI to importFile,
 * blocking until the import ends. It then checks the view model's import state, the
 * "importedTripsCount" in its SavedStateHandle, and the rows stored. As the asserts show, state 1
 * follows a successful import and state 2 a header the mapper does not know.
 */
package com.braterel.obvivan.ui.main.settings.imports

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.callbacks.ImportTripsRepository
import app.database.migrations.Migrations
import app.imports.TripImportMapper
import app.trips.imports.importFile
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import files.CsvFileReader
import java.io.File
import kotlinx.coroutines.runBlocking
import money.Money
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parsing.HtmlParser
import repository.TripRepository
import units.BitmapIconFactory
import units.VehicleMapper
import units.ViewUtils

/**
 * The import screen's view model over a real database, with the parts ViewModelComponent's case 9
 * gives it: a picked km CSV file lands in the database once, a file without a known header ends in
 * the error state (the miles and Everlance layouts: AutoImportFromStartTest, from the start).
 */
@RunWith(RobolectricTestRunner::class)
class ImportTripsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var database: Database

    @Before
    fun open() {
        // The nanoTime in the name gives each test its own database file, so earlier rows never
        // leak in. allowMainThreadQueries lets stored() and the blocking import query from the
        // test thread.
        database = Room.databaseBuilder(context, Database::class.java, "import_${System.nanoTime()}.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = database.close()

    private fun viewModel(): ImportTripsViewModel {
        // This one repository backs both ImportTripsRepository and repository.TripRepository. It
        // is fully qualified because the imported TripRepository is a different class.
        val trips = app.data.TripRepository(database)
        return ImportTripsViewModel(context, TripImportMapper(HtmlParser(), VehicleMapper(), BitmapIconFactory(), ViewUtils()),
            CsvFileReader(context), ImportTripsRepository(trips), TripRepository(context, trips), SavedStateHandle())
    }

    private fun import(csv: String): ImportTripsViewModel {
        // Each call writes a new file, so the second import in the first test reads a fresh copy
        // of the same text.
        val file = File(context.cacheDir, "trips_${System.nanoTime()}.csv").apply { writeText(csv) }
        return viewModel().also { runBlocking { it.importFile(Uri.fromFile(file)) } }
    }

    /**
     * The range 0 to Long.MAX_VALUE takes every trip. Sorting by start puts the 15 January
     * business row before the 16 January personal row, which the destructuring in the first test
     * relies on.
     */
    private fun stored(): List<Trip> =
        app.data.TripRepository(database).getTripsBetween(0, Long.MAX_VALUE).map { it as Trip }.sortedBy { it.startedAt }

    /**
     * Both %s slots take the distance unit, so format("KM", "KM") yields the kilometre layout.
     */
    private val mileIqHeader = "START_DATE*,END_DATE*,CATEGORY*,START*,STOP*,%s*,%s_VALUE,PARKING,TOLLS,,,PURPOSE,NOTES"

    @Test
    fun mileIqKilometres_importedOnce() {
        // The line before the header lists a rate for each category. The business rate 0.5 is what
        // values the first row.
        val csv = "Rates,Business,0.5,Medical,0.2,Charity,0.1,Moving,0.3\n" +
            mileIqHeader.format("KM", "KM") + "\n" +
            "01/15/2024 08:00,01/15/2024 08:30,Business,<b>1 Main St</b>,2 Oak Ave,12.5,6.25,4.5,1.2,,,Business (\$),Client visit\n" +
            "01/16/2024 18:00,01/16/2024 18:20,Personal,Home,Gym,3,0,,,,,,\n"
        val first = import(csv)
        assertEquals(1, first.getImportState())
        assertEquals(2, first.savedState.get<Int>("importedTripsCount"))
        val (business, personal) = stored()
        // The start cell's markup is stripped before the address is stored.
        assertEquals(listOf("1 Main St", "2 Oak Ave"), listOf(business.startAddress.address, business.endAddress.address))
        // 12.5 km is stored as 12,500, so distance is kept in metres.
        assertEquals(12_500, business.distance)
        assertEquals(Classification.Business, business.classification)
        assertEquals("Business", business.purpose)
        assertEquals(Source.Import, business.source)
        // 12.5 km at the business rate 0.5
        assertEquals(listOf(Money(625), Money(450), Money(120)), listOf(business.reimbursementValue, business.parking, business.tolls))
        // The parking 4.5 and tolls 1.2 cells are stored as Money(450) and Money(120), so amounts
        // are in hundredths.
        assertEquals("Client visit", business.notes)
        assertEquals(Classification.Personal, personal.classification)
        // The personal row's value cell is 0, and it stores as Money(0).
        assertEquals(Money(0), personal.reimbursementValue)

        // the same file again adds nothing
        val second = import(csv)
        // Rerunning the same file counts zero new trips and leaves two rows, so the importer
        // recognises trips it already holds.
        assertEquals(0, second.savedState.get<Int>("importedTripsCount"))
        assertEquals(2, stored().size)
    }

    @Test
    fun everlanceRowWithABrokenMapLinkAndAQuotedLastCell_imported() {
        // The map URL holds a malformed escape and the last cell is quoted. The row still imports,
        // without a polyline.
        val viewModel = import("Value,Kilometers,From,To,Date,Purpose,Vehicle,Map Image URL,Rate,Notes,Tags,Time Started,Time Ended\n" +
            "\$7.50,10.2,Depot,Client,2024-02-03,Work,Van,https://api.mapbox.com/styles/v1/u/s/static/path-5(%zz)/auto/300x200,0.7,Delivery,,08:15 AM,\"09:05 AM\"\n")
        assertEquals(1, viewModel.getImportState())
        val trip = stored().single()
        assertEquals(null, trip.polyline)
        // The end time comes from the quoted last cell, taken on the row's date cell.
        assertEquals(DateTime(2024, 2, 3, 9, 5), trip.endedAt)
    }

    @Test
    fun unknownHeader_errorState() {
        val viewModel = import("Date,Distance\n2024-01-01,12\n")
        // The header matches no known layout, so the error state is set, with the import-error
        // title and the flag raised, and nothing is stored.
        assertEquals(2, viewModel.getImportState())
        assertEquals(context.getString(com.braterel.obvivan.R.string.text_imports_import_error), viewModel.titleState.value?.text)
        assertEquals(true, viewModel.flagState.value?.value)
        assertEquals(0, stored().size)
    }
}
