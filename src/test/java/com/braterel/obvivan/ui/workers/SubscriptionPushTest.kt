package com.braterel.obvivan.ui.workers

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.analytics.AnalyticsCore
import app.data.GeofencePrefs
import app.data.RemoteConfigPrefs
import app.data.SettingsRepository
import androidx.lifecycle.SavedStateHandle
import com.braterel.obvivan.ui.paywall.reminder.Event
import com.braterel.obvivan.ui.paywall.reminder.PaywallDayReminderViewModel
import usage.FirstUseHelper
import com.braterel.obvivan.MainActivity
import com.braterel.obvivan.ObviVanApp
import com.braterel.obvivan.data.entities.GoogleSubscription
import com.google.firebase.analytics.FirebaseAnalytics
import domain.usecases.account.ScheduleNextFreeTrialPush
import geo.PolylineEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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

/** The day reminder, the subscription reminder's worker and the free-trial push, through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPushTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val accountStore = GeofencePrefs(context)
    private val analytics = AnalyticsCore(context, emptyList(), "1.0.0")

    @Before
    fun workManager() {
        JodaTimeAndroid.init(context)
        // WorkManager's own test set-up: the app's worker factory, work run on a background thread.
        val configuration = Configuration.Builder()
            .setWorkerFactory((context as ObviVanApp).workerFactory)
            .setExecutor(Executors.newSingleThreadExecutor())
            .setTaskExecutor(Executors.newSingleThreadExecutor())
            // This process is the app's own: WorkManager runs work only in its default process.
            .setDefaultProcessName(Application.getProcessName())
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration,
            WorkManagerTaskExecutor(configuration.taskExecutor)))
    }

    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    private fun settle(until: () -> Boolean) {
        for (i in 0 until 500) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
    }

    private fun run(worker: Class<out ListenableWorker>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(worker).build()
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

        assertEquals(WorkInfo.State.SUCCEEDED, run(RemindSubscriptionPushWorker::class.java).state)

        val notification = notifications.getNotification(55)
        assertNotNull(notification)
        // Posted to the messages channel, under its one name.
        assertEquals("Messages", context.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId).name)
        assertEquals("RemindSubscriptionPushWorker.REMIND_SUBSCRIPTION_PUSH_ACTION",
            shadowOf(notification.contentIntent).savedIntent.action)
    }

    @Test
    fun reminderStaysSilentWithoutASubscription() {
        assertEquals(WorkInfo.State.SUCCEEDED, run(RemindSubscriptionPushWorker::class.java).state)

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

    private fun scheduledFreeTrialPush(now: DateTime): DateTime? {
        DateTimeUtils.setCurrentMillisFixed(now.millis)
        val settings = SettingsRepository(context, accountStore, null, PolylineEncoder(9))
        runBlocking { ScheduleNextFreeTrialPush(context, settings).invoke(false) }.result.get(5, TimeUnit.SECONDS)
        return nextFreeTrialPush(now)
    }

    /** When the pending free-trial push runs, counted from [now]; null when none is pending. */
    private fun nextFreeTrialPush(now: DateTime): DateTime? {
        val workManager = WorkManager.getInstance(context)
        val info = workManager.getWorkInfosForUniqueWork("freeTrialPushWorkerRequest").get()
            .singleOrNull { it.state == WorkInfo.State.ENQUEUED } ?: return null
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

    // The free-trial push (run on a Wednesday) for a user without a subscription: notification
    // 54, which opens the app, and the next push on Sunday 18:00. Its "remind me later", sent,
    // drops it, logs the text variant and the config store's action, and puts the next push a
    // week later (the Sunday after next).
    @Test
    fun freeTrialPushNotifiesAUserWithoutSubscriptionUntilRemindedLater() {
        val wednesday = DateTime(2026, 12, 16, 10, 0)
        DateTimeUtils.setCurrentMillisFixed(wednesday.millis)
        RemoteConfigPrefs(context).freeTrialPushAction = "paywall"

        assertEquals(WorkInfo.State.SUCCEEDED, run(FreeTrialPushWorker::class.java).state)

        val notification = notifications.getNotification(54)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        settle { nextFreeTrialPush(wednesday) == DateTime(2026, 12, 20, 18, 0) }
        assertEquals(DateTime(2026, 12, 20, 18, 0), nextFreeTrialPush(wednesday))
        notification.actions.single().actionIntent.send()
        settle { nextFreeTrialPush(wednesday) == DateTime(2026, 12, 27, 18, 0) }
        assertEquals(DateTime(2026, 12, 27, 18, 0), nextFreeTrialPush(wednesday))
        assertNull(notifications.getNotification(54))
        val clicked = FirebaseAnalytics.getInstance(context).events.single { it.key == "free_trial_push_remind_later_clicked" }.value
        assertEquals(listOf("0", "paywall"), listOf(clicked.get("text_version").toString(), clicked.getString("action")))
    }

    @Test
    fun freeTrialPushShowsNothingToASubscriber() {
        accountStore.setSubscription(GoogleSubscription("token", "order", "monthly_base_no_trial", "subs"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(FreeTrialPushWorker::class.java).state)

        assertNull(notifications.getNotification(54))
    }
}
