package com.braterel.obvivan.ui.workers

import app.analytics.AnalyticsCore
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.repository.AppConfigRepository
import premium.PremiumRepository
import domain.usecases.account.ScheduleNextFreeTrialPush
import notifications.NotificationHelper

/**
 * Worker for the free-trial push. Its dependencies are passed to the constructor, but doWork does
 * not read any of them.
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

    /**
     * Always returns success without doing anything, so WorkManager never retries or reschedules
     * this work on its own.
     */
    override suspend fun doWork(): Result = Result.success()
}
