package com.braterel.obvivan.ui.receivers.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braterel.obvivan.ui.receivers.RemindLaterPushTrial
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import services.BillingListener

/**
 * The base Hilt generates for RemindLaterPushTrial: on the first broadcast it has the app's component
 * inject the receiver's fields.
 */
abstract class RemindLaterPushTrialBase : BroadcastReceiver() {
    @Volatile
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(this) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as BillingListener).injectRemindLaterPushTrial(this as RemindLaterPushTrial)
                    injected = true
                }
            }
        }
    }
}
