package com.braterel.obvivan.ui.workers

import app.analytics.AnalyticsCore
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.repository.AppConfigRepository
import premium.PremiumRepository
import domain.usecases.account.ScheduleNextFreeTrialPush
import notifications.NotificationHelper
import notifications.NotificationData
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.receivers.RemindLaterPushTrial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger

/**
 * Worker for the free-trial push (scheduled for Sunday 18:00 by ScheduleNextFreeTrialPush).
 */
class FreeTrialPushWorker(
    ctx: Context,
    params: WorkerParameters,
    analyticsCore: AnalyticsCore,
    remoteConfigRepository: AppConfigRepository,
    getLocalSubscription: PremiumRepository,
    scheduleNextFreeTrialPush: ScheduleNextFreeTrialPush,
    notificationHelper: NotificationHelper
) : CoroutineWorker(ctx, params) {

    private val config = remoteConfigRepository
    private val premium = getLocalSubscription
    private val scheduleNext = scheduleNextFreeTrialPush
    private val notifications = notificationHelper

    /**
     * A user with no stored subscription gets notification 54 (a tap opens the app; "remind me
     * later" goes to RemindLaterPushTrial with the text variant and the config store's action),
     * then the next push is scheduled; a subscriber gets nothing. Success is returned on every
     * path, so WorkManager never retries or reschedules
     * this work on its own.
     */
    override suspend fun doWork(): Result {
        if (withContext(Dispatchers.IO) { premium.getLocalSubscription() } != null) {
            AppLogger.debug("Active subscription. Skip free trial push")
            return Result.success()
        }
        val ctx = applicationContext
        val open = Intent(ctx, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val remindLater = Intent(ctx, RemindLaterPushTrial::class.java)
            .putExtra("FreeTrialPushWorker.FREE_TRIAL_PUSH_TEXT_VARIANT", 0)
            .putExtra("FreeTrialPushWorker.FREE_TRIAL_PUSH_ACTION", withContext(Dispatchers.IO) { config.freeTrialPushAction })
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        notifications.notify(NotificationData(54, ctx.getString(R.string.notification_channel_messages_id),
            ctx.getString(R.string.app_name), ctx.getString(R.string.free_trial_push_message),
            PendingIntent.getActivity(ctx, 54, open, flags),
            NotificationCompat.Action(0, ctx.getString(R.string.free_trial_push_remind_later),
                PendingIntent.getBroadcast(ctx, 54, remindLater, flags))))
        scheduleNext(scheduleFirst = false)
        return Result.success()
    }
}
