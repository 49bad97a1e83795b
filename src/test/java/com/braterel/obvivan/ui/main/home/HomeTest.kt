/*
 * Drives the home tab's HomeViewModel and HomeAdapter against a fresh Room database under
 * Robolectric. Each test inserts a fixed set of trips around today and builds the view model from
 * real repositories that share one database and one GeofencePrefs. It then polls the main looper
 * until the LiveData it reads hold the expected state. sources[0], tripsCountText and
 * tripsDateText carry the list and its totals, and selectClassification and selectPeriod narrow
 * them. savedStateHandle and the stored subscription decide the free-classification count and
 * whether a swipe saves, while the adapter is built on its own and fed the loaded trips or warning
 * flags.
 */
package com.braterel.obvivan.ui.main.home

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.analytics.AnalyticsCore
import app.bindings.BoundDependency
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
import app.flow.CombinedFlowSource
import app.format.DistanceConverter
import app.format.FormatDistance
import app.format.FormatDistanceUnit
import app.device.ResourceProvider
import usecases.trips.ReimbursementCalculator
import app.geofence.GeofencePrefsAdapter
import app.geofence.GeofenceStoreImpl
import app.price.PriceFormatter
import app.settings.AppSettings
import app.trips.GetClassificationByWorkHours
import app.vehicles.VehicleLookup
import com.braterel.obvivan.R
import com.braterel.obvivan.data.db.Database
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.braterel.obvivan.data.entities.PeriodFilter
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import domain.usecases.account.IsPremiumUser
import geo.PolylineEncoder
import kotlinx.coroutines.runBlocking
import location.LocationProvider
import money.Money
import notifications.NotificationsChecker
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
import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker
import premium.PremiumRepository
import repository.TripsRepository
import storage.FileStore
import tasks.BatteryOptimizationCheck
import usecases.PeriodFilterFormatter
import usecases.trips.Geocoder
import usecases.trips.GetTripName
import usecases.trips.GetTripsDataDependencies
import usecases.trips.TripCounter
import usecases.trips.TripLocationStore
import usecases.trips.TripRouteUpdater
import usecases.trips.TripSyncManager

/**
 * The home tab's view model over a real database, built from the parts ViewModelComponent's case
 * 8 gives it: the list and its totals, the chips and the period, a swipe's classification.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var database: Database
    private lateinit var trips: TripRepository
    /**
     * One GeofencePrefs instance goes to settings, the premium repositories and the geofence
     * parts, so a subscription written to it later is seen by a view model that is already built.
     */
    private val prefs = GeofencePrefs(context)
    private val config = RemoteConfigPrefs(context)
    /**
     * One hour past midnight, so today and today.plusHours(2) are both on today's date, and each
     * minusDays(n) trip is one hour into its own day.
     */
    private val today = DateTime.now().withTimeAtStartOfDay().plusHours(1)

    @Before
    fun open() {
        // The nanoTime suffix gives each test its own database file, and migrations 1 to 6 are
        // chained. Main-thread queries are allowed because the test thread calls the repositories
        // directly.
        database = Room.databaseBuilder(context, Database::class.java, "home_${System.nanoTime()}.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
            .allowMainThreadQueries()
            .build()
        trips = TripRepository(database)
        // With metric units the totals read in kilometres, so 13,500 m shows as "13.5".
        settings().setMetricSystem(true)
    }

    @After
    fun close() = database.close()

    /**
     * Each call builds a new SettingsRepository, but all of them read the same prefs, so the
     * metric setting made in open() applies to each one.
     */
    private fun settings() = SettingsRepository(context, prefs, object : typesystem.LocaleProvider {}, PolylineEncoder(9))

    /**
     * Every trip lasts 30 minutes between the same two addresses; only the id, start,
     * classification, metres and cents vary, and the two trailing amounts are zero.
     */
    private fun trip(id: String, start: DateTime, classification: Classification, meters: Int, cents: Long) =
        Trip(id, "Trip $id", start, start.plusMinutes(30), Address("US", "Austin", "TX", "1 Main St"),
            Address("US", "Austin", "TX", "9 Oak Ave"), null, null, classification, Source.GPS, null, null,
            meters, Money(cents), Money(0), Money(0))

    // Today an unclassified and a personal trip, a business trip yesterday, 10 days ago an
    // unclassified and a business trip, and a business trip 40 days ago
    private fun insertTrips() {
        trips.addTrip(trip("u1", today, Classification.Unclassified, 12_000, 600))
        trips.addTrip(trip("p1", today.plusHours(2), Classification.Personal, 3_000, 150))
        trips.addTrip(trip("b1", today.minusDays(1), Classification.Business, 8_000, 400))
        trips.addTrip(trip("u0", today.minusDays(10), Classification.Unclassified, 5_500, 275))
        trips.addTrip(trip("b0", today.minusDays(10), Classification.Business, 2_500, 125))
        // b9 is 40 days old, so the 30-day list and totals leave it out, but the all-time
        // free-classification count includes it.
        trips.addTrip(trip("b9", today.minusDays(40), Classification.Business, 40_000, 2000))
    }

    /**
     * The view model and the test share `trips` and the database, so the rows inserted by
     * insertTrips are what it loads and what a swipe changes.
     */
    private fun viewModel(): HomeViewModel {
        val settings = settings()
        val locations = TripLocationRepository(database)
        val routeUpdater = TripRouteUpdater(trips, locations, TripLocationStore(locations), AnnualSkuFetcher(4, locations),
            PolylineEncoder(1), GeofenceStoreImpl(GeofencePrefsAdapter(prefs), prefs))
        val registrar = GeofenceRegistrar(context, prefs, GeofencePendingIntents(context))
        val geofences = GeofenceDependencies(context, prefs, BoundDependency(2, prefs), registrar, GeofencePendingIntents(context))
        val analytics = AnalyticsCore(context, emptyList(), "test")
        val tracker = TripTracker(geofences, registrar, ImportTripsRepository(config), GetTripName(context, trips),
            Geocoder(context, retrofit2.Retrofit.Builder().baseUrl("http://localhost/").build().create(app.network.HereRestApi::class.java)), RemoteConfigReader(config, 1), TripLocationReader(locations), routeUpdater,
            TripLocationStore(locations), VehicleLookup(VehicleRepository(database)),
            GetClassificationByWorkHours(settings, LocationProvider(PremiumRepository(prefs))),
            TripSyncManager(Any(), config), RemoteConfigRepositoryHolder(config), analytics)
        // BatteryOptimizationCheck takes its context through a property set after construction,
        // not through its constructor.
        val battery = BatteryOptimizationCheck().apply { this.context = this@HomeTest.context }
        return HomeViewModel(context, analytics, routeUpdater, TripSyncManager(Any(), config),
            GetTripsDataDependencies(trips, PriceFormatter(settings), DistanceConverter.MILES, settings, DistanceConverter.KILOMETERS),
            FormatDistanceUnit(context, settings), PeriodFilterFormatter(context),
            CombinedFlowSource(BackgroundPermissionChecker(context), ActivityTransitionPermission(context)),
            FileStore(context), battery, NotificationsChecker(context), trips, IsPremiumUser(PremiumRepository(prefs)),
            TripsRepository(trips), LocationProvider(PremiumRepository(prefs)), BackgroundPermissionChecker(context),
            AppSettings(), geofences, tracker, TripCounter(trips), SavedStateHandle())
    }

    // Runs the main looper until the condition holds: the view model loads off the main thread
    private fun await(state: () -> String = { "" }, condition: () -> Boolean) {
        // Up to 500 rounds with 10 ms sleeps, so about five seconds before failing. idle() runs
        // work posted to the main looper, which is how LiveData updates reach the values read
        // here.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        // `state` is evaluated only on timeout, to put the observed values into the failure
        // message.
        throw AssertionError("timed out: " + state())
    }

    private fun HomeViewModel.listed(): List<String> {
        // The list is read only once a trips event exists and the loading flag is false, so a list
        // posted while loading is still under way is not taken as the final one.
        await({ "loading=${(loadingState.value as? HomeEvent.HomeEventLoading)?.loading} trips=${sources[0].value} count=${(tripsCountText.value as? HomeEvent.HomeEventTripsNumber)?.tripsNumber} loaded=${tripsLoaded.value}" }) { (sources[0].value as? HomeEvent.HomeEventTrips) != null && loadingState.value?.let { !(it as HomeEvent.HomeEventLoading).loading } == true }
        return (sources[0].value as HomeEvent.HomeEventTrips).trips.map { it.id }
    }

    private fun HomeViewModel.totals(): Pair<String, String> {
        // Waits until the count text, trimmed, is something other than "-" before reading the
        // count and the distance together.
        await { (tripsCountText.value as? HomeEvent.HomeEventTripsNumber)?.tripsNumber?.trim() != "-" }
        return (tripsCountText.value as HomeEvent.HomeEventTripsNumber).tripsNumber to
            (tripsDateText.value as HomeEvent.HomeEventDistance).distance
    }

    @Test
    fun listShowsUnclassifiedTripsOfLast30DaysByDayWithTotals() {
        insertTrips()
        val model = viewModel()
        // u1 and u0 are the only unclassified trips within 30 days, listed newest first.
        assertEquals(listOf("u1", "u0"), model.listed())
        // The totals count the classified trips of the period: 3 trips, 13.5 km
        assertEquals("3" to "13.5", model.totals())

        // The adapter shows each day under its date header
        val adapter = adapter()
        // The list is submitted asynchronously, hence the wait for the item count.
        adapter.launchSubmitList(model.tripsLoadedTrips())
        await { adapter.items.size == 5 }
        // Five items: one TYPE_EMPTY item first, then two items for each of the two days that hold
        // u1 and u0.
        assertEquals(listOf(HomeAdapter.TYPE_EMPTY, 1, 3, 1, 3), adapter.items.map { it.type })
    }

    // As FragmentInjector.injectHome builds it
    private fun adapter(): HomeAdapter {
        val settings = settings()
        val unit = FormatDistanceUnit(context, settings)
        return HomeAdapter(context, FormatDistance(DistanceConverter.MILES, DistanceConverter.KILOMETERS, unit, settings),
            PriceFormatter(settings), AnalyticsCore(context, emptyList(), "test"), saldo.utils.ViewUtils,
            ResourceProvider(context), ReimbursementCalculator(TripSyncManager(Any(), config)), payments.BillingClient(context))
    }

    @Test
    fun eachWarningHeaderShowsByPriorityAndItsButtonRunsItsOwnFix() {
        val adapter = adapter()
        val clicked = mutableListOf<String>()
        adapter.onPermissionFixClick = { clicked += "permission" }
        adapter.onLocationsFixClick = { clicked += "locations" }
        adapter.onPowerModeFixClick = { clicked += "power" }
        adapter.onNotificationsFixClick = { clicked += "notifications" }
        // Position 0 starts as a TYPE_EMPTY item, the slot each updateState result is read from.
        adapter.items.add(HomeAdapter.AdapterItem(HomeAdapter.TYPE_EMPTY, Any()))
        val parent = android.widget.FrameLayout(context)
        // Every trouble at once: the warnings show one at a time, the first fixed unveils the next
        val headers = listOf(
            Triple(HomeAdapter.TYPE_PERMISSION_WARNING, R.id.fixPermissions) { adapter.permissionMissing = false },
            Triple(HomeAdapter.TYPE_LOCATIONS_WARNING, R.id.fixLocations) { adapter.locationsDisabled = false },
            Triple(HomeAdapter.TYPE_POWER_MODE_WARNING, R.id.fixPowerMode) { adapter.powerModeRestricted = false },
            Triple(HomeAdapter.TYPE_NOTIFICATIONS_WARNING, R.id.fixNotifications) { adapter.notificationsDisabled = false },
        )
        // All four flags are raised before the loop, so the first pass shows the permission
        // warning.
        adapter.permissionMissing = true
        adapter.locationsDisabled = true
        adapter.powerModeRestricted = true
        adapter.notificationsDisabled = true
        // Each pass refreshes the header, checks that the expected warning is at position 0, binds
        // it, clicks its button and then clears that flag so the next warning comes up.
        for ((type, button, fixed) in headers) {
            adapter.updateState()
            assertEquals(type, adapter.items[0].type)
            val holder = adapter.onCreateViewHolder(parent, type)
            adapter.onBindViewHolder(holder, 0)
            holder.itemView.findViewById<android.view.View>(button).performClick()
            fixed()
        }
        // Each button ran only its own callback, in priority order.
        assertEquals(listOf("permission", "locations", "power", "notifications"), clicked)
        adapter.updateState()
        // With every flag cleared, position 0 returns to TYPE_EMPTY.
        assertEquals(HomeAdapter.TYPE_EMPTY, adapter.items[0].type)
    }

    /**
     * Reads the current list without waiting; callers must already have awaited a loaded trips
     * event.
     */
    private fun HomeViewModel.tripsLoadedTrips() = (sources[0].value as HomeEvent.HomeEventTrips).trips

    @Test
    fun chipAndPeriodNarrowListAndTotals() {
        insertTrips()
        val model = viewModel()
        // Waits for the first load before changing the chip, so the narrowed list is not mistaken
        // for the initial one.
        model.listed()
        model.selectClassification(R.id.chipBusiness)
        // Business trips within 30 days are b1 and b0; b9 is too old.
        await { model.tripsLoadedTrips().map { it.id } == listOf("b1", "b0") }

        model.selectClassification(R.id.chipPersonal)
        // The Personal chip plus the Today period leaves only p1.
        model.selectPeriod(PeriodFilter.Today)
        await { model.tripsLoadedTrips().map { it.id } == listOf("p1") }
        await { (model.tripsCountText.value as HomeEvent.HomeEventTripsNumber).tripsNumber == "1" }
        // p1's 3,000 m shown as 3.0 km.
        assertEquals("3.0", (model.tripsDateText.value as HomeEvent.HomeEventDistance).distance)
    }

    // The free-classifications card counts the classified trips of all time; closed, or with
    // premium, there is no card (-1)
    @Test
    fun freeClassificationsCardCountsClassifiedTripsUntilClosedOrPremium() {
        insertTrips()
        val model = viewModel()
        // Classified trips of all time are p1, b1, b0 and b9, which makes 4; u1 and u0 don't
        // count.
        assertEquals(4L, runBlocking { model.getTroubles() }.usedFreeClassifications)
        model.savedStateHandle["canShowFreeClassificationsLeft"] = false // as the card's close sets it
        assertEquals(-1L, runBlocking { model.freeClassificationsUsed() })
        model.savedStateHandle["canShowFreeClassificationsLeft"] = true
        // Written to the shared prefs that the view model's PremiumRepository reads, so the next
        // call sees a premium user.
        prefs.setSubscription(GoogleSubscription("token", "order", "premium_yearly", "subs"))
        assertEquals(-1L, runBlocking { model.freeClassificationsUsed() })
    }

    @Test
    fun swipeClassifiesTripInDatabaseForPremiumUserOnly() {
        insertTrips()
        val model = viewModel()
        model.listed()
        // Takes the trip object from the loaded list.
        val trip = model.tripsLoadedTrips().first { it.id == "u1" }

        // Without premium the trip stays as it is and the paywall opens
        runBlocking { model.setClassificationCoroutine(trip, Classification.Business) }
        // Delivers the navigation event the call posted to the main looper before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Re-read from the database: the stored trip is unchanged.
        assertEquals(Classification.Unclassified, trips.getTrip("u1")!!.classification)
        assertTrue(model.navigationEvents.value is HomeAction.HomeActionOpenMap)

        prefs.setSubscription(GoogleSubscription("token", "order", "premium_yearly", "subs"))
        // Passes a fresh copy from the database rather than the object from the list.
        runBlocking { model.setClassificationCoroutine(trips.getTrip("u1")!!, Classification.Business) }
        assertEquals(Classification.Business, trips.getTrip("u1")!!.classification)
    }
}
