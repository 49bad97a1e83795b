/*
 * Schedules a one-time background job that fires the subscription reminder a day after the user
 * accepts, then tells the screen to close. scheduleReminder logs a positive analytics result and
 * computes the delay. It then enqueues a uniquely named WorkManager request and sends Dismiss
 * through eventFlow, the EventLiveData the fragment observes.
 */
package com.braterel.obvivan.ui.paywall.reminder

import usage.FirstUseHelper
import log.AppLogger
import app.analytics.AnalyticsCore
import app.analytics.sendEvent
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import base.BaseViewModel
import base.EventLiveData
import com.braterel.obvivan.ui.workers.RemindSubscriptionPushWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Seconds
import java.util.concurrent.TimeUnit

@HiltViewModel
class PaywallDayReminderViewModel @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val repository: FirstUseHelper,
    val analyticsCore: AnalyticsCore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    val eventSources = listOf(MutableLiveData<ViewState>())

    /**
     * Created on first access to value; the fragment and this view model share that one instance,
     * so events sent by either reach the fragment's observer.
     */
    val eventFlow = lazy<EventLiveData<Event>> { EventLiveData() }

    fun scheduleReminder() {
        analyticsCore.sendEvent("notification_result") {
            put("notification", true)
        }
        val now = DateTime()
        val remindAt = now.plusDays(1)
        // The delay is the seconds from now to the same local time tomorrow, normally 86400;
        // across a daylight-saving change it can be 82800 or 90000, because Joda's plusDays keeps
        // the wall-clock time.
        val workRequest = Seconds.secondsBetween(now, remindAt)
            .seconds
            .let {
                OneTimeWorkRequest.Builder(RemindSubscriptionPushWorker::class.java)
                    .setInitialDelay(it.toLong(), TimeUnit.SECONDS)
                    .build()
            }

        AppLogger.log("Push will sent in $remindAt")

        // The fixed unique name with REPLACE means accepting again cancels any pending reminder
        // and restarts the one-day delay, so at most one such request is queued.
        WorkManager.getInstance(ctx)
            .enqueueUniqueWork("remindSubscriptionPushWorker", ExistingWorkPolicy.REPLACE, listOf(workRequest))

        // Sent only after the work is enqueued, so the fragment navigates away once scheduling has
        // been requested.
        eventFlow.value.send(Event.Dismiss)
    }
}
