/*
 * Uses Bluetooth connections to known vehicles to start or take over trips, and ends the live trip
 * when a Bluetooth link drops. On connect, the device name is looked up as a vehicle on the IO
 * dispatcher. A match either starts a BLUETOOTH trip with location tracking or attaches the
 * vehicle to the live trip and marks it as BLUETOOTH-started. A disconnect stops any live trip,
 * whichever device dropped and however the trip began.
 */
package com.braterel.obvivan.ui.receivers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.DetectedActivity
import app.callbacks.ImportTripsRepository
import location.StartLocationTrackingService as Service
import com.braterel.obvivan.ui.receivers.base.VehicleReceiverBase
import com.braterel.obvivan.ui.services.location_tracking.TripTracker
import log.AppLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BluetoothReceiver : VehicleReceiverBase() {

    @Inject
    lateinit var getVehicleByBluetoothId: ImportTripsRepository

    @Inject
    lateinit var currentTrip: TripTracker

    @Inject
    lateinit var startLocationTrackingService: Service

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                // The lookup runs in a fresh scope on the main dispatcher (the tracker sets LiveData), so onReceive returns
                // before the vehicle is known.
                val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                coroutineScope.launch {
                    val extraDevice: BluetoothDevice =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return@launch
                    val bluetoothId: String =
                        extraDevice.name ?: return@launch

                    // if vehicle is found
                    val vehicle =
                        withContext(Dispatchers.IO) { getVehicleByBluetoothId(bluetoothId) }
                            ?: return@launch

                    // The tracker is checked only after the IO lookup returns, on the main
                    // dispatcher.
                    if (currentTrip.tripLiveData.value == null) {
                        currentTrip.startTrip(
                            DetectedActivity.IN_VEHICLE,
                            TripTracker.TripStartMethod.BLUETOOTH,
                            vehicle
                        )
                        startLocationTrackingService.start()
                        AppLogger.debug("Start trip with Bluetooth")
                    } else {
                        currentTrip.vehicle = vehicle
                        AppLogger.debug("Bluetooth connected with vehicle ${vehicle.nickname}")
                        // After this, ActivityTransitionReceiver stops changing this trip's
                        // status.
                        currentTrip.startMethod = TripTracker.TripStartMethod.BLUETOOTH
                        // Mutates the held trip object in place and then reassigns the same value
                        // so LiveData observers are notified. Setting value needs the main thread,
                        // which the scope's Dispatchers.Main provides.
                        currentTrip.tripLiveData.value?.vehicle = vehicle
                        currentTrip.tripLiveData.value = currentTrip.tripLiveData.value
                    }
                }
            }

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                // The live-trip check happens synchronously in onReceive, and the stop runs later
                // in a new main-thread scope.
                if (currentTrip.tripLiveData.value != null) {
                    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                        AppLogger.debug("Stop trip with Bluetooth")
                        currentTrip.stopTrip(false)
                    }
                }
            }
        }
    }
}
