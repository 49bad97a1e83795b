package com.braterel.obvivan.ui.receivers.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braterel.obvivan.ui.receivers.ReloadReceiver
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import services.GpsListener

/**
 * The base Hilt generates for ReloadReceiver: on the first broadcast it has the app's component inject
 * the receiver's fields.
 */
abstract class ReloadReceiverBase : BroadcastReceiver() {
    @Volatile
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(this) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as GpsListener).injectReloadReceiver(this as ReloadReceiver)
                    injected = true
                }
            }
        }
    }
}
