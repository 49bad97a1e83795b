/*
 * Exercises TripDetailsViewModel against a fresh Room database under Robolectric. Each test stores
 * one trip with its vehicle and builds the view model with that trip in its SavedStateHandle. The
 * view model shares the test's TripRepository, TripLocationRepository and GeofencePrefs, so a
 * subscription written to prefs makes the user premium, and whatever it saves can be read straight
 * back from the database. Tests call loadTrip to fill the LiveData rows, run classification and
 * saving through launch, and poll the main looper until `events` shows the expected outcome.
 */
package com.braterel.obvivan.ui.main.home.trip_details

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.callbacks.AnnualSkuFetcher
import app.data.GeofencePrefs
import app.data.RemoteConfigPrefs
import app.data.SettingsRepository
import app.data.TripLocationRepository
import app.data.TripRepository
import app.data.VehicleRepository
import app.database.migrations.Migrations
import app.format.DistanceConverter
import app.format.FormatDistance
import app.format.FormatDistanceUnit
import app.geofence.GeofenceStoreImpl
import app.geofence.GeofencePrefsAdapter
import app.price.PriceFormatter
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import domain.usecases.account.IsPremiumUser
import geo.PolylineEncoder
import location.LocationProvider
import money.Money
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumRepository
import saldo.utils.ViewUtils
import theme.ThemeRepository
import usecases.trips.ReimbursementCalculator
import usecases.trips.TripLocationStore
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager

/**
 * The trip details view model over a real database, with the parts ViewModelComponent's case 26
 * gives it: open, classify, save and delete a trip.
 */
@RunWith(RobolectricTestRunner::class)
class TripDetailsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built as a field: JUnit makes a new instance for each test, so each test gets its own
     * database file, which close() shuts.
     */
    private val database = Room.databaseBuilder(context, Database::class.java, "details_${System.nanoTime()}.db")
        .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
            Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
        .allowMainThreadQueries()
        .build()
    private val prefs = GeofencePrefs(context)
    private val trips = TripRepository(database)
    private val locations = TripLocationRepository(database)
    private val van = Vehicle(id = "v1", nickname = "Van")
    /**
     * A fixed start, so the deletion window in deletedTripIsGoneFromTheTripLists is known.
     */
    private val start = DateTime(2024, 3, 4, 9, 0)

    @After
    fun close() = database.close()

    // 10 miles, unclassified, with parking 1.00 and tolls 0.50
    private fun storedTrip(): Trip {
        // The vehicle is stored first so the trip can be saved with it and read back with it.
        VehicleRepository(database).saveVehicle(van)
        // 16,093 m is about 10 miles.
        val trip = Trip("t1", "Morning drive", start, start.plusMinutes(25), Address("US", "Austin", "TX", "1 Main St"),
            Address("US", "Austin", "TX", "9 Oak Ave"), null, null, Classification.Unclassified, Source.GPS, van, "",
            16_093, Money(100), Money(50))
        trips.addTrip(trip)
        // Returns the copy read back from the database, not the object that was built.
        return trips.getTrip("t1")
    }

    private fun viewModel(trip: Trip, premium: Boolean): TripDetailsViewModel {
        // The subscription is written before PremiumRepository and IsPremiumUser are built from
        // the same prefs.
        if (premium) prefs.setSubscription(GoogleSubscription("token", "order", "annual", "subs"))
        val settings = SettingsRepository(context, prefs, object : typesystem.LocaleProvider {}, PolylineEncoder(9))
        val unit = FormatDistanceUnit(context, settings)
        val syncManager = TripSyncManager(Any(), RemoteConfigPrefs(context))
        val routeUpdater = TripRouteUpdater(trips, locations, TripLocationStore(locations), AnnualSkuFetcher(4, locations),
            PolylineEncoder(1), GeofenceStoreImpl(GeofencePrefsAdapter(prefs), prefs))
        val premiumRepository = PremiumRepository(prefs)
        // The trip reaches the view model only through the "trip" key of its SavedStateHandle.
        return TripDetailsViewModel(context, FormatDistance(DistanceConverter.MILES, DistanceConverter.KILOMETERS, unit, settings),
            unit, PriceFormatter(settings), ThemeRepository(context, settings), ViewUtils, routeUpdater,
            AnnualSkuFetcher(3, locations), syncManager, ReimbursementCalculator(syncManager),
            LocationProvider(premiumRepository), SavedStateHandle(mapOf("trip" to trip)),
            AnalyticsCore(context, emptyList(), "test"), IsPremiumUser(premiumRepository))
    }

    // Runs the main looper until the condition holds: the view model's work goes off the main thread
    private fun await(condition: () -> Boolean) {
        // The same polling as the home test: 500 rounds of idle plus 10 ms, about five seconds.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun openedTripShowsItsData() {
        val model = viewModel(storedTrip(), premium = false)
        // loadTrip fills the title and rows at once; the distance details arrive later, hence the
        // wait before reading them.
        model.loadTrip()
        assertEquals("Morning drive", (model.title.value as TripDetailsState.Title).text)
        assertEquals("1 Main St", (model.classificationOptions.value as TripDetailsState.StartRow).text)
        assertEquals("9 Oak Ave", (model.mapCamera.value as TripDetailsState.EndRow).text)
        assertEquals("Van", (model.isDoneVisible.value as TripDetailsState.PrimaryRow).text)
        assertEquals(Money(100), (model.hasReimbursable.value as TripDetailsState.Cost).value)
        assertEquals(true, model.defaultClassification.value!!.visible)
        // unclassified: the value it would have as a business trip, 10 miles at 0.56
        assertEquals("$5.60", model.reimbursementText.value!!.text)
        // Nothing has been edited yet, so saving is disabled.
        assertEquals(false, model.hasChanges.value!!.enabled)
        await { model.isDistanceEnabled.value != null }
        // The 16,093 m trip shown in miles.
        assertEquals("10.0mi", (model.isDistanceEnabled.value as TripDetailsState.Details).text)
    }

    @Test
    fun classifiedTripIsSavedToTheDatabase() {
        val model = viewModel(storedTrip(), premium = true)
        model.loadTrip()
        // launch runs the block in the view model's scope off the main thread, so the test waits
        // for the in-memory trip to change.
        model.launch { setClassification(model, Classification.Business) }
        await { model.trip!!.classification == Classification.Business }
        model.onTripPurposeChange(Purpose("Meeting", Classification.Business))
        // Changing the purpose enables saving.
        assertEquals(true, model.hasChanges.value!!.enabled)
        model.launch { saveButtonClicked(model) }
        // Compared by identity with the single TripSaved instance.
        await { model.events.value === TripDetailsEvent.TripSaved.INSTANCE }
        val saved = trips.getTrip("t1")
        assertEquals(Classification.Business, saved.classification)
        assertEquals("Meeting", saved.purpose)
        // 560 cents is 10 miles at 0.56, the same figure shown as $5.60 while the trip was
        // unclassified.
        assertEquals(Money(560), saved.reimbursementValue)
    }

    @Test
    fun withoutPremiumClassifyingClosesAndSavesNothing() {
        val model = viewModel(storedTrip(), premium = false)
        // A non-premium user, and no loadTrip call before classifying.
        model.launch { setClassification(model, Classification.Personal) }
        await { model.events.value != null }
        // Without premium the view model closes instead of applying the choice.
        assertSame(TripDetailsEvent.Close.INSTANCE, model.events.value)
        assertEquals(Classification.Unclassified, model.trip!!.classification)
        assertEquals(Classification.Unclassified, trips.getTrip("t1").classification)
    }

    @Test
    fun deletedTripIsGoneFromTheTripLists() {
        val model = viewModel(storedTrip(), premium = false)
        // Called with "other" and "duplicate", it ends in a TripDeleted event.
        model.saveTripType("other", "duplicate")
        await { model.events.value === TripDetailsEvent.TripDeleted.INSTANCE }
        // A window from a day before to a day after the start finds no trips left.
        assertEquals(0, trips.getTripsBetween(start.minusDays(1).millis, start.plusDays(1).millis).size)
    }

    @Test
    fun chosenVehicleIsSaved() {
        val model = viewModel(storedTrip(), premium = true)
        val car = Vehicle(id = "v2", nickname = "Car")
        // The second vehicle is stored before it is chosen, so the saved trip can refer to it.
        VehicleRepository(database).saveVehicle(car)
        model.loadTrip()
        model.setVehicle(car)
        // The vehicle row changes as soon as the vehicle is chosen, before any save.
        assertEquals("Car", (model.isDoneVisible.value as TripDetailsState.PrimaryRow).text)
        model.launch { saveButtonClicked(model) }
        await { model.events.value === TripDetailsEvent.TripSaved.INSTANCE }
        // The stored trip now refers to v2.
        assertEquals("v2", trips.getTrip("t1").vehicle!!.id)
    }

    @Test
    fun expandedSheetMovesTheCameraAboveIt() {
        val model = viewModel(storedTrip(), premium = false)
        val center = LatLng(30.0, -97.0)
        val above = LatLng(29.9, -97.0)
        val bottom = LatLng(29.8, -97.0)
        // Base map data goes into saved state before the sheet changes: zoom 15, then the centre,
        // the point above and the bottom point.
        model.savedStateHandle["baseMapData"] = TripDetailsViewModel.MapData(15f, center, above, bottom)
        model.setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        model.onParamsChanges()
        val camera = (model.events.value as TripDetailsEvent.MoveCamera).position
        assertEquals(bottom, camera.target)
        // Fully expanded, the camera targets the bottom point and zooms out from 15 to 14.4.
        assertEquals(14.4f, camera.zoom, 0.001f)
        // half expanded, the camera goes to the centre above the half sheet
        model.setBottomSheetState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        model.onParamsChanges()
        // Half expanded, the camera targets the point above; no zoom is checked.
        assertEquals(above, (model.events.value as TripDetailsEvent.MoveCamera).position.target)
    }
}
