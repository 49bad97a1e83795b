/*
 * Robolectric tests that record a trip through a TripTracker, wired to a Room database and a local
 * HERE server, and then read back what was stored. `drive` runs the tracker the way the tracking
 * service would. It calls `startTrip`, then `startNewTrip`, then `handleNewLocation` once per fix,
 * then `stopTrip`. Finally it idles the main looper, so work posted during the stop runs before
 * any assertion reads the database. JUnit builds a fresh instance for each test, so each test gets
 * its own database file, prefs objects and HERE server, and `close` releases them afterwards. One
 * Timber tree captures the geofence install outcome, which arrives asynchronously.
 */
package com.braterel.obvivan.ui.services.location_tracking

import android.location.Location
import android.os.Looper
import android.os.SystemClock
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.bindings.BoundDependency
import app.trips.GetClassificationByWorkHours
import app.callbacks.AnnualSkuFetcher
import app.callbacks.ImportTripsRepository
import app.config.RemoteConfigReader
import app.config.TripLocationReader
import app.data.GeofencePrefs
import app.data.RemoteConfigPrefs
import app.data.SettingsRepository
import app.data.TripLocationRepository
import app.data.TripRepository
import app.data.VehicleRepository
import app.database.migrations.Migrations
import app.dispatch.GeofenceDependencies
import app.dispatch.GeofencePendingIntents
import app.dispatch.GeofenceRegistrar
import app.dispatch.RemoteConfigRepositoryHolder
import app.geofence.GeofencePrefsAdapter
import app.geofence.GeofenceStoreImpl
import app.network.HereRestApi
import app.network.interceptors.ApiHeadersInterceptor
import app.network.interceptors.ErrorHandlingInterceptor
import app.vehicles.VehicleLookup
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.CurrentTripLocation
import com.braterel.obvivan.data.entities.Vehicle
import com.google.android.gms.location.DetectedActivity
import location.LocationProvider
import geo.PolylineEncoder
import here.LocalHereServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import usecases.trips.Geocoder
import usecases.trips.GetTripName
import usecases.trips.SaveLostTrips
import usecases.trips.TripLocationStore
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager

/**
 * Trip recording as the tracking service drives it: the fixes it would feed TripTracker, then the
 * stop. The tracker is built from the parts AppComponent gives it; addresses come from the local
 * HERE server.
 */
@RunWith(RobolectricTestRunner::class)
class TripRecordingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The nanoTime suffix gives each test instance its own database file. The migrations chain
     * versions 1 through 6. Main-thread queries are allowed so Room does not reject queries made
     * from the Robolectric test thread.
     */
    private val database = Room.databaseBuilder(context, Database::class.java, "rec_${System.nanoTime()}.db")
        .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
            Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
        .allowMainThreadQueries()
        .build()
    /**
     * The two places sit at the coordinates of the first and last fix used in the tests, so
     * reverse geocoding the start and end of a trip finds these addresses.
     */
    private val here = LocalHereServer(listOf(
        LocalHereServer.Place("DEU", "Germany", "Berlin", "Mitte", "Unter den Linden", "77", "houseNumber", 52.5163, 13.3777),
        LocalHereServer.Place("DEU", "Germany", "Berlin", "Mitte", "Alexanderplatz", "1", "houseNumber", 52.5219, 13.4132),
    ))
    private val trips = TripRepository(database)
    private val locations = TripLocationRepository(database)
    private val prefs = GeofencePrefs(context)
    private val config = RemoteConfigPrefs(context)

    /**
     * The base URL points at the local server, so the Geocoder's HERE requests are answered by the
     * places above.
     */
    private val api = Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(ApiHeadersInterceptor(context))
                .addInterceptor(ErrorHandlingInterceptor()).build())
            .baseUrl(here.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(HereRestApi::class.java)
    /**
     * Kept as a field because both the tracker and the lost-trip test's SaveLostTrips use the same
     * instance.
     */
    private val routeUpdater = TripRouteUpdater(trips, locations, TripLocationStore(locations), AnnualSkuFetcher(4, locations),
        PolylineEncoder(1), GeofenceStoreImpl(GeofencePrefsAdapter(prefs), prefs))

    private val tracker: TripTracker = run {
        // The same registrar is passed to GeofenceDependencies and to TripTracker itself.
        val registrar = GeofenceRegistrar(context, prefs, GeofencePendingIntents(context))
        val settings = SettingsRepository(context, prefs, null, PolylineEncoder(9))
        TripTracker(
            GeofenceDependencies(context, prefs, BoundDependency(2, prefs), registrar, GeofencePendingIntents(context)),
            registrar, ImportTripsRepository(config), GetTripName(context, trips), Geocoder(context, api),
            RemoteConfigReader(config, 1), TripLocationReader(locations),
            routeUpdater,
            TripLocationStore(locations), VehicleLookup(VehicleRepository(database)),
            GetClassificationByWorkHours(settings, LocationProvider(PremiumRepository(prefs))),
            TripSyncManager(Any(), config), RemoteConfigRepositoryHolder(config),
            AnalyticsCore(context, emptyList(), "test")
        )
    }

    /** The geofence install's outcome as the app logs it. */
    private val installLog = mutableListOf<String>()
    /**
     * Only the first line of each matching message is kept. The list is synchronized because the
     * log call may come from a thread other than the test's, and the test polls the list while it
     * is being filled.
     */
    private val installTree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("Geofence install")) synchronized(installLog) { installLog.add(message.lines().first()) }
        }
    }

    @After
    fun close() {
        // Only one test plants the tree, and Timber rejects uprooting a tree that was never
        // planted.
        if (installTree in Timber.forest()) Timber.uproot(installTree)
        here.close()
        database.close()
    }

    /** A fix as the fused provider delivers it: moving at 15 m/s, 5 m accurate. */
    private fun fix(latitude: Double, longitude: Double, accuracy: Float = 5f) = Location("fused").apply {
        this.latitude = latitude
        this.longitude = longitude
        this.accuracy = accuracy
        speed = 15f
        // Both clocks are read when the fix is built, so fixes built one after another carry
        // non-decreasing times.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /**
     * Returns the trip id that `startNewTrip` published in `tripLiveData`. The id stays valid
     * after the stop, so the caller can look up the saved row.
     */
    private fun drive(vararg fixes: Location) = runBlocking {
        // The trip must be accepted here. If `startTrip` returns false, every later assertion
        // would test an unstarted tracker.
        assertTrue(tracker.startTrip(DetectedActivity.IN_VEHICLE, TripTracker.TripStartMethod.TRANSITION, null))
        tracker.startNewTrip()
        val id = tracker.tripLiveData.value!!.id
        fixes.forEach { tracker.handleNewLocation(it) }
        tracker.stopTrip(false)
        // Runs the main-looper tasks queued by the stop before the trip is read.
        shadowOf(Looper.getMainLooper()).idle()
        id
    }

    @Test
    fun driveOfFixesSavesTripWithDistanceAddressesVehicleAndPolyline() {
        Timber.plant(installTree)
        // A primary vehicle has to exist before the drive, so the saved trip can be linked to it.
        VehicleRepository(database).saveVehicle(Vehicle(nickname = "Van", isPrimary = true))
        // Five fixes run roughly east from Unter den Linden to Alexanderplatz. The straight line
        // is about 623 m north and 2405 m east, about 2.48 km in all. That is why the summed legs
        // are expected between 2300 and 2600 m.
        val id = drive(
            fix(52.5163, 13.3777), fix(52.5175, 13.3850), fix(52.5190, 13.3960),
            fix(52.5205, 13.4060), fix(52.5219, 13.4132)
        )

        val trip = trips.getTrip(id)
        assertNotNull(trip)
        assertEquals("Trip 1", trip.name)
        // Legs between the stored fixes, each truncated to whole meters.
        assertTrue("distance ${trip.distance}", trip.distance in 2300..2600)
        assertEquals("Unter den Linden 77", trip.startAddress.address)
        assertEquals("Alexanderplatz 1", trip.endAddress.address)
        assertEquals("Berlin", trip.endAddress.city)
        assertEquals("Van", trip.vehicle?.nickname)
        // Without premium the work-hour classification leaves the trip unclassified.
        assertEquals(Classification.Unclassified, trip.classification)
        assertFalse(trip.polyline.isNullOrEmpty())
        // Its fixes are cleared once the polyline holds them.
        assertTrue(locations.getLocations(id).isEmpty())
        // The geofence is asked for at the last fix, and Play services completes the request (on
        // its own thread, then the main looper). Robolectric has no Play services app, so the
        // request fails, and a failed request leaves the geofence not installed.
        for (i in 0 until 500) {
            // Polls up to 500 times at 20 ms, about 10 s. Each round idles the main looper so the
            // posted completion can run.
            if (synchronized(installLog) { installLog.isNotEmpty() }) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Geofence install failed"), installLog)
        assertFalse(prefs.isGeofenceInstalled)
    }

    @Test
    fun tooFewFixesSaveNothingAndClearTheRows() {
        // A single fix is too few to save as a trip.
        val id = drive(fix(52.5163, 13.3777))

        assertEquals(null, trips.getTrip(id))
        // The count confirms that no trip row was created under any id, not just under this one.
        assertEquals(0, trips.tripCount)
        assertTrue(locations.getLocations(id).isEmpty())
        assertFalse(prefs.isGeofenceInstalled)
    }

    @Test
    fun rowsOfAKilledTripAreRebuiltIntoATripAtTheNextStart() = runBlocking {
        val lostId = "lost-trip"
        // Three rows one minute apart: 1_700_000_000_000 plus i times 60_000. The last one, at
        // +120_000, becomes the trip's end time checked below.
        listOf(52.5163 to 13.3777, 52.5190 to 13.3960, 52.5219 to 13.4132).forEachIndexed { i, (lat, lng) ->
            locations.insertLocation(CurrentTripLocation(lostId, lat, lng, 30.0, 1_700_000_000_000L + i * 60_000L))
        }
        // As AppComponent.createCommuteTracker builds it for the splash.
        SaveLostTrips(trips, tracker, GetTripName(context, trips), routeUpdater, TripLocationStore(locations),
            locations, Geocoder(context, api), RemoteConfigReader(config, 1)).invoke()

        // The rebuilt trip keeps the id of its location rows.
        val trip = trips.getTrip(lostId)!!
        assertEquals("Unter den Linden 77", trip.startAddress.address)
        assertEquals("Alexanderplatz 1", trip.endAddress.address)
        assertTrue("distance ${trip.distance}", trip.distance in 2300..2600)
        assertEquals(1_700_000_120_000L, trip.endedAt.millis)
        assertTrue(locations.getLocations(lostId).isEmpty())
    }

    @Test
    fun fixBeyondAccuracyIsNotStored() = runBlocking {
        // This test does not check the start result. Only the stored rows and the distance are
        // asserted.
        tracker.startTrip(DetectedActivity.IN_VEHICLE, TripTracker.TripStartMethod.TRANSITION, null)
        tracker.startNewTrip()
        val id = tracker.tripLiveData.value!!.id
        // A 500 m accuracy fix is dropped. The 5 m fix that follows is the only one stored.
        tracker.handleNewLocation(fix(52.5163, 13.3777, accuracy = 500f))
        tracker.handleNewLocation(fix(52.5175, 13.3850))

        assertEquals(1, locations.getLocations(id).size)
        // With one stored fix there is no leg yet, so the distance stays 0.
        assertEquals(0, tracker.tripLiveData.value!!.distance)
    }
}
