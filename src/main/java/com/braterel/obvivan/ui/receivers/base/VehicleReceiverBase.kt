package com.braterel.obvivan.ui.receivers.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braterel.obvivan.ui.receivers.BluetoothReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import services.BluetoothListener

/**
 * The base Hilt generates for BluetoothReceiver: on the first broadcast it has the app's component inject
 * the receiver's fields.
 */
abstract class VehicleReceiverBase : BroadcastReceiver() {
    @Volatile
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(this) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as BluetoothListener).injectBluetoothReceiver(this as BluetoothReceiver)
                    injected = true
                }
            }
        }
    }
}
