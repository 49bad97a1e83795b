/*
 * Broadcast receiver that, after the base handling, dismisses notification 54 and sends an
 * analytics event carrying the two free-trial push extras. It then asks the use case to schedule
 * the next free-trial push with scheduleFirst set.
 */
package com.braterel.obvivan.ui.receivers

import app.analytics.AnalyticsCore
import app.analytics.sendEvent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import domain.usecases.account.ScheduleNextFreeTrialPush
import com.braterel.obvivan.ui.receivers.base.RemindLaterPushTrialBase

@AndroidEntryPoint
class RemindLaterPushTrial : RemindLaterPushTrialBase() {

    @Inject
    lateinit var scheduleNextFreeTrialPush: ScheduleNextFreeTrialPush
    @Inject
    lateinit var analyticsCore: AnalyticsCore

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(54)

        analyticsCore.sendEvent("free_trial_push_remind_later_clicked") {
            // Without extras both values are null, and a missing text variant key gives -1.
            this.put("text_version", intent.extras?.getInt("FreeTrialPushWorker.FREE_TRIAL_PUSH_TEXT_VARIANT", -1))
            this.put("action", intent.extras?.getString("FreeTrialPushWorker.FREE_TRIAL_PUSH_ACTION"))
        }

        // A new main-dispatcher scope is made for each broadcast and is not cancelled here, so
        // scheduling finishes after onReceive returns.
        val coroutineScope = MainScope()
        coroutineScope.launch {
            scheduleNextFreeTrialPush.invoke(scheduleFirst = true)
        }
    }
}
