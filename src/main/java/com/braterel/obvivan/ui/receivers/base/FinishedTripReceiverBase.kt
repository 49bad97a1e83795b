package com.braterel.obvivan.ui.receivers.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braterel.obvivan.ui.receivers.FinishedTripActionsReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import services.CameraListener

/**
 * The base Hilt generates for FinishedTripActionsReceiver: on the first broadcast it has the app's component inject
 * the receiver's fields.
 */
abstract class FinishedTripReceiverBase : BroadcastReceiver() {
    @Volatile
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(this) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as CameraListener).injectFinishedTripActionsReceiver(this as FinishedTripActionsReceiver)
                    injected = true
                }
            }
        }
    }
}
