package com.braterel.obvivan.ui.workers

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.braterel.obvivan.ui.receivers.RemindLaterPushTrial
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.annotation.Config
import services.BillingListener
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.analytics.AnalyticsCore
import app.data.GeofencePrefs
import app.data.SettingsRepository
import app.work.WorkerProvider
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.ui.paywall.reminder.Event
import com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel
import usage.FirstUseHelper
import com.braterel.obvivan.data.entities.GoogleSubscription
import domain.usecases.account.ScheduleNextFreeTrialPush
import geo.PolylineEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import notifications.NotificationHelper
import net.danlew.android.joda.JodaTimeAndroid
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.PremiumRepository
import workers.AppWorkerFactory

/** The day reminder, the subscription reminder's worker and the free-trial push, through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPushTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val accountStore = GeofencePrefs(context)
    private val premium = PremiumRepository(accountStore)
    private val analytics = AnalyticsCore(context, emptyList(), "1.0.0")

    @Before
    fun workManager() {
        JodaTimeAndroid.init(context)
        // WorkManager's own test set-up: the app's worker factory, work run on a background thread.
        val providers = mapOf(RemindSubscriptionPushWorker::class.java.name to Provider<Any> {
            WorkerProvider { ctx, params -> RemindSubscriptionPushWorker(ctx, params, analytics, premium, NotificationHelper(ctx)) }
        })
        val configuration = Configuration.Builder()
            .setWorkerFactory(AppWorkerFactory(providers))
            .setExecutor(Executors.newSingleThreadExecutor())
            .setTaskExecutor(Executors.newSingleThreadExecutor())
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration,
            WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    private fun runReminder(): WorkInfo {
        val request = OneTimeWorkRequest.Builder(RemindSubscriptionPushWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request).result.get(5, TimeUnit.SECONDS)
        var info = workManager.getWorkInfoById(request.id).get()
        // Up to 15 s: the worker runs on its own thread, which a loaded machine may start late.
        for (i in 0 until 500) {
            if (info.state.isFinished) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
            info = workManager.getWorkInfoById(request.id).get()
        }
        return info
    }

    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Test
    fun reminderNotifiesWhenASubscriptionIsStored() {
        accountStore.setSubscription(GoogleSubscription("token", "order", "monthly_base_no_trial", "subs"))

        assertEquals(WorkInfo.State.SUCCEEDED, runReminder().state)

        val notification = notifications.getNotification(55)
        assertNotNull(notification)
        assertEquals("RemindSubscriptionPushWorker.REMIND_SUBSCRIPTION_PUSH_ACTION",
            shadowOf(notification.contentIntent).savedIntent.action)
    }

    @Test
    fun reminderStaysSilentWithoutASubscription() {
        assertEquals(WorkInfo.State.SUCCEEDED, runReminder().state)

        assertNull(notifications.getNotification(55))
    }

    // Remind on the day-reminder paywall: the subscription push is set one day out, then the
    // screen goes on.
    @Test
    fun dayReminderSchedulesTheSubscriptionPushForTomorrow() {
        val viewModel = PaywallDayReminderViewModel(context, FirstUseHelper(context), analytics, SavedStateHandle())
        viewModel.scheduleReminder()

        val workManager = WorkManager.getInstance(context)
        var infos = workManager.getWorkInfosForUniqueWork("remindSubscriptionPushWorker").get()
        for (i in 0 until 500) {
            if (infos.isNotEmpty()) break
            Thread.sleep(30)
            infos = workManager.getWorkInfosForUniqueWork("remindSubscriptionPushWorker").get()
        }
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> {
            (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(infos.single().id.toString())
        }.get()
        assertEquals(RemindSubscriptionPushWorker::class.java.name, spec.workerClassName)
        assertEquals(TimeUnit.DAYS.toMillis(1), spec.initialDelay)
        assertEquals(Event.Dismiss, viewModel.eventFlow.value.value)
    }

    private fun scheduledFreeTrialPush(now: DateTime): DateTime {
        DateTimeUtils.setCurrentMillisFixed(now.millis)
        val settings = SettingsRepository(context, accountStore, null, PolylineEncoder(9))
        runBlocking { ScheduleNextFreeTrialPush(context, settings).invoke(false) }.result.get(5, TimeUnit.SECONDS)
        val workManager = WorkManager.getInstance(context)
        val info = workManager.getWorkInfosForUniqueWork("freeTrialPushWorkerRequest").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> {
            (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(info.id.toString())
        }.get()
        return now.plus(spec.initialDelay)
    }

    // A Wednesday morning: the push waits for the coming Sunday at 18:00.
    @Test
    fun freeTrialPushIsScheduledForSundayEvening() {
        assertEquals(DateTime(2026, 12, 20, 18, 0), scheduledFreeTrialPush(DateTime(2026, 12, 16, 10, 0)))
    }

    // Sunday after 18:00 this week's push time has passed: the next Sunday's.
    @Test
    fun sundayEveningSchedulesTheFollowingSunday() {
        assertEquals(DateTime(2026, 12, 27, 18, 0), scheduledFreeTrialPush(DateTime(2026, 12, 20, 19, 30)))
    }

    // "Remind me later" on the free-trial push: the notification goes, and the next push waits a
    // week longer (the Sunday after next, 18:00).
    @Test
    @Config(application = RemindLaterApp::class)
    fun remindLaterDropsThePushAndSchedulesTheOneAfter() {
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 16, 10, 0).millis)
        context.getSystemService(NotificationManager::class.java).notify(54,
            NotificationCompat.Builder(context, "messages").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        RemindLaterPushTrial().onReceive(context, Intent(context, RemindLaterPushTrial::class.java))

        assertNull(notifications.getNotification(54))
        val workManager = WorkManager.getInstance(context)
        var infos = workManager.getWorkInfosForUniqueWork("freeTrialPushWorkerRequest").get()
        for (i in 0 until 500) {
            if (infos.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
            infos = workManager.getWorkInfosForUniqueWork("freeTrialPushWorkerRequest").get()
        }
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> {
            (workManager as WorkManagerImpl).workDatabase.workSpecDao().getWorkSpec(infos.single().id.toString())
        }.get()
        assertEquals(DateTime(2026, 12, 27, 18, 0), DateTime(2026, 12, 16, 10, 0).plus(spec.initialDelay))
    }

    /** Test-only: the application's component as far as the receiver needs it (its injector). */
    class RemindLaterApp : Application(), GeneratedComponentManager<Any>, BillingListener {
        override fun generatedComponent(): Any = this

        override fun injectRemindLaterPushTrial(receiver: RemindLaterPushTrial) {
            val accountStore = GeofencePrefs(this)
            receiver.scheduleNextFreeTrialPush =
                ScheduleNextFreeTrialPush(this, SettingsRepository(this, accountStore, null, PolylineEncoder(9)))
            receiver.analyticsCore = AnalyticsCore(this, emptyList(), "1.0.0")
        }
    }
}
