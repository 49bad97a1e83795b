package com.braterel.obvivan.ui.services.location_tracking

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import app.base.AppComponent
import app.di.ApplicationModule
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.data.entities.Address
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.CurrentTripLocation
import com.braterel.obvivan.data.entities.Source
import com.braterel.obvivan.data.entities.Trip
import com.braterel.obvivan.data.entities.Vehicle
import com.braterel.obvivan.ui.paywall.PaywallBillingTest
import com.braterel.obvivan.ui.receivers.ActivityTransitionReceiver
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.firebase.analytics.FirebaseAnalytics
import here.LocalHereServer
import money.Money
import org.joda.time.DateTime
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Trip recording driven as Android drives it: the app started from the manifest (a returning user
 * with the recording permissions), then the broadcasts Play services and Bluetooth send to the
 * manifest's receivers, and the fixes Play services hands the tracking service. Addresses come from
 * the local HERE server that the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner::class)
class TripRecordingFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as ObviVanApp
    private val component get() = app.generatedComponent() as AppComponent

    companion object {
        private var here: LocalHereServer? = null

        // The component builds the HERE client when the application is created, before a test
        // runs: the setting is given first.
        @JvmStatic
        @BeforeClass
        fun hereServer() {
            here = LocalHereServer(listOf(
                LocalHereServer.Place("DEU", "Germany", "Berlin", "Mitte", "Unter den Linden", "77", "houseNumber", 52.5163, 13.3777),
                LocalHereServer.Place("DEU", "Germany", "Berlin", "Mitte", "Alexanderplatz", "1", "houseNumber", 52.5219, 13.4132),
            ))
            System.setProperty(ApplicationModule.HERE_BASE_URL_PROPERTY, here!!.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun closeHere() {
            System.clearProperty(ApplicationModule.HERE_BASE_URL_PROPERTY)
            here?.close()
        }
    }

    private val route = listOf(52.5163 to 13.3777, 52.5175 to 13.3850, 52.5190 to 13.3960,
        52.5205 to 13.4060, 52.5219 to 13.4132)

    private fun launchReturningUser(vararg permissions: String) {
        shadowOf(app).grantPermissions(*permissions)
        app.getSharedPreferences("acct_preferences", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", false).commit()
        val start = 1_700_000_000_000L
        val address = Address("US", "Austin", "TX", "1 Main St")
        offMain {
            component.getMileageDao().saveTrip(Trip("t1", "Trip 1", DateTime(start), DateTime(start + 600_000), address, address,
                "_p~iF~ps|U", null, Classification.Business, Source.GPS, null, null, 12_000, Money(300),
                Money(150), Money(600), start, start, false), false)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    private var activity: ActivityController<MainActivity>? = null

    // The activity ends with its test (Play services' client keeps this test's application).
    @After
    fun finish() {
        activity?.pause()?.stop()?.destroy()
    }

    /** The app's stores are written off the main thread, as the app writes them. */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        val thread = Thread { result = block() }
        thread.start()
        thread.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun settle(until: () -> Boolean = { false }) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(40)
        }
    }

    /** Starts the service the app asked Android to start, and returns it with its controller. */
    private fun startedService(): ServiceController<LocationTrackingService> {
        var started: Intent? = null
        settle { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(LocationTrackingService::class.java.name, started!!.component!!.className)
        val controller = Robolectric.buildService(LocationTrackingService::class.java, started).create().startCommand(0, 1)
        settle { component.locationTracker.get().tripLiveData.value != null }
        return controller
    }

    /** A fix as the fused provider delivers it: moving at 15 m/s, 5 m accurate. */
    private fun fix(lat: Double, lng: Double) = Location("fused").apply {
        latitude = lat
        longitude = lng
        accuracy = 5f
        speed = 15f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** The callback the service registered with Play services for its fixes. */
    private fun callback(service: LocationTrackingService) = LocationTrackingService::class.java
        .getDeclaredField("locationCallback").apply { isAccessible = true }.get(service) as LocationCallback

    /** Play services delivers the fixes to the callback the service registered. */
    private fun deliverRoute(service: LocationTrackingService, points: List<Pair<Double, Double>> = route): String {
        callback(service).onLocationResult(LocationResult.create(points.map { (lat, lng) -> fix(lat, lng) }))
        val id = component.locationTracker.get().tripLiveData.value!!.id
        settle { offMain { component.getTripDao().getLocations(id).size } == points.size }
        return id
    }

    /** Play services sends a transition into a vehicle through the PendingIntent the app asked with. */
    private fun enterVehicle() {
        val transitions = PendingIntent.getBroadcast(app, 11, Intent(app, ActivityTransitionReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertNotNull("no activity-transition request", transitions)
        val result = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(ActivityTransitionEvent(
            DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos()))),
            result, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        transitions!!.send(app, 0, result)
    }

    /** The tracking notification's Stop. */
    private fun stop(controller: ServiceController<LocationTrackingService>) {
        controller.withIntent(Intent(app, LocationTrackingService::class.java).putExtra("destroy_service", true))
            .startCommand(0, 2)
    }

    private fun savedTrip(id: String): Trip? = offMain { component.getMileageDao().getTrip(id) }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    // A transition into a vehicle, sent by Play services through the PendingIntent the app asked
    // for at start, starts the service; its fixes, then the notification's Stop, save one trip
    // with distance, addresses, vehicle, name and polyline; its rows go; notification 7711 is
    // shown, and (for a paying user, the only one offered the buttons) Business classifies it.
    @Test
    @Config(instrumentedPackages = ["com.android.billingclient"], shadows = [PaywallBillingTest.PaidPlay::class])
    fun aTransitionIntoAVehicleRecordsATripThatBusinessClassifies() {
        offMain { component.getReportDao().saveVehicle(Vehicle(nickname = "Van", isPrimary = true)) }
        launchReturningUser(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        enterVehicle()

        val controller = startedService()
        val id = deliverRoute(controller.get())
        stop(controller)
        settle { notifications.getNotification(7711) != null }

        val trip = savedTrip(id)!!
        assertEquals("Trip 2", trip.name)
        assertTrue("distance ${trip.distance}", trip.distance in 2300..2600)
        assertEquals("Unter den Linden 77", trip.startAddress.address)
        assertEquals("Alexanderplatz 1", trip.endAddress.address)
        assertEquals("Van", trip.vehicle?.nickname)
        assertFalse(trip.polyline.isNullOrEmpty())
        assertTrue(offMain { component.getTripDao().getLocations(trip.id) }.isEmpty())

        notifications.getNotification(7711).actions[0].actionIntent.send()
        settle { savedTrip(id)?.classification == Classification.Business }
        assertEquals(Classification.Business, savedTrip(id)!!.classification)
        assertEquals(null, notifications.getNotification(7711))
    }

    // A transition trip stopped after a single fix is too short: nothing is saved, its row is
    // cleared, and no trip-finished notification is shown.
    @Test
    fun aTripOfTooFewFixesSavesNothing() {
        launchReturningUser(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        enterVehicle()
        val controller = startedService()
        val id = deliverRoute(controller.get(), route.take(1))
        stop(controller)
        settle { offMain { component.getTripDao().getLocations(id) }.isEmpty() }

        assertNull(savedTrip(id))
        assertTrue(offMain { component.getTripDao().getLocations(id) }.isEmpty())
        assertNull(notifications.getNotification(7711))
    }

    // A paired device's connection records a Bluetooth trip with its vehicle; the disconnection
    // ends and saves it. The trip the ?command=trip link starts next keeps nothing of it: saved
    // with the primary vehicle as a transition trip, and its timeout stops the service.
    @Test
    fun aPairedDeviceRecordsATripWithItsVehicleAndALinkStartedTripAfterItTheirOwn() {
        offMain {
            component.getReportDao().saveVehicle(Vehicle(nickname = "Car", isPrimary = true))
            component.getReportDao().saveVehicle(Vehicle(nickname = "Van", bluetoothId = "Van Audio"))
        }
        launchReturningUser(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Van Audio")

        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        val controller = startedService()
        val id = deliverRoute(controller.get())
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        settle { notifications.getNotification(7711) != null }

        assertEquals("Van", savedTrip(id)!!.vehicle?.nickname)
        assertNotNull(notifications.getNotification(7711))

        controller.destroy() // Android ends the service that stopped itself
        activity!!.newIntent(Intent(app, MainActivity::class.java).setData(Uri.parse("obvivan://start?command=trip")))
        val linked = startedService()
        val second = deliverRoute(linked.get())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(901)) // past the 900 s stop timeout
        callback(linked.get()).onLocationResult(LocationResult.create(listOf(fix(52.5219, 13.4132).apply { accuracy = 500f })))
        settle { shadowOf(linked.get()).isStoppedBySelf }
        assertTrue(shadowOf(linked.get()).isStoppedBySelf)
        assertEquals("Car", savedTrip(second)!!.vehicle?.nickname)
        assertEquals("transition", FirebaseAnalytics.getInstance(app).events
            .last { it.key == "tracking_trip_finished" }.value.getString("start_method"))
    }

    // A reboot (the manifest's ReloadReceiver) without the activity-recognition permission: trips
    // can't start by themselves, so notification 3 asks for the permissions and no transitions
    // are asked for.
    @Test
    fun aRebootWithoutTheActivityPermissionAsksForIt() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        settle { notifications.getNotification(3) != null }

        assertNotNull(notifications.getNotification(3))
        assertNull(PendingIntent.getBroadcast(app, 11, Intent(app, ActivityTransitionReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE))
    }

    // Rows left by a trip that never finished (the process was killed) become a trip at the next
    // start: the splash rebuilds it, with its addresses, and clears the rows.
    @Test
    fun rowsOfAKilledTripBecomeATripAtTheNextStart() {
        offMain {
            route.forEachIndexed { i, (lat, lng) ->
                component.getTripDao().insertLocation(CurrentTripLocation("lost", lat, lng, 30.0, 1_700_000_000_000L + i * 60_000L))
            }
        }
        launchReturningUser()
        settle { savedTrip("lost") != null }

        val trip = savedTrip("lost")!!
        assertEquals("Alexanderplatz 1", trip.endAddress.address)
        assertTrue(offMain { component.getTripDao().getLocations("lost") }.isEmpty())
    }

    // A geofence exit (the receiver's fake-exit action takes the same path) starts the geofencing
    // service; its fixes at driving speed start a GEOFENCE trip and the tracking service.
    @Test
    fun aGeofenceExitStartsATripWhenTheFixesShowADrive() {
        launchReturningUser(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        while (shadowOf(app).nextStartedService != null) Unit

        app.sendBroadcast(Intent("com.braterel.obvivan.FAKE_GEOFENCE").setPackage(app.packageName))
        var started: Intent? = null
        settle { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(GeoFencingService::class.java.name, started!!.component!!.className)
        val geofencing = Robolectric.buildService(GeoFencingService::class.java, started).create().startCommand(0, 1).get()
        geofencing.locationCallback.onLocationResult(LocationResult.create(route.take(3).map { (lat, lng) -> fix(lat, lng) }))

        assertEquals(TripTracker.TrackerStatus.DRIVE, component.locationTracker.get().status)
        assertEquals(LocationTrackingService::class.java.name, shadowOf(app).nextStartedService!!.component!!.className)
    }

    // A fix that fails validation (500 m inaccurate) is left out of the recorded trip's rows.
    @Test
    fun anInaccurateFixIsNotRecorded() {
        launchReturningUser(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        enterVehicle()
        val controller = startedService()
        val id = deliverRoute(controller.get(), route.take(2))
        val callback = callback(controller.get())
        callback.onLocationResult(LocationResult.create(listOf(fix(52.5205, 13.4060).apply { accuracy = 500f })))
        callback.onLocationResult(LocationResult.create(listOf(fix(52.5219, 13.4132))))
        settle { offMain { component.getTripDao().getLocations(id).size } == 3 }

        assertEquals(listOf(52.5163, 52.5175, 52.5219), offMain { component.getTripDao().getLocations(id) }.map { (it as CurrentTripLocation).latitude })
    }
}
