/*
 * Schedules one FreeTrialPushWorker run for Sunday at 18:00 local time, or later if a stored
 * minimum push time requires it. It finds the coming Sunday and can first move the stored minimum
 * a week past that Sunday. It then takes the later of the two times and turns it into a delay in
 * seconds. Finally it enqueues unique work that replaces any pending request.
 */
package domain.usecases.account

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.Operation
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.SettingsRepository
import log.AppLogger
import com.braterel.obvivan.ui.workers.FreeTrialPushWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.Seconds
import store.SettingsStore

class ScheduleNextFreeTrialPush(
    private val ctx: Context,
    settings: SettingsRepository
) {

    private val preferences: SettingsStore = settings

    suspend operator fun invoke(scheduleFirst: Boolean): Operation = withContext(Dispatchers.IO) {

        val hour = LocalTime(18, 0)
        val currentDateTime = DateTime()
        val currentLocalDateTime = currentDateTime.toLocalDateTime()
        // On Sunday at or after the push hour, move on to the following Sunday
        val nextSundayDateTime =
            if (currentLocalDateTime.getDayOfWeek() == 7 && currentLocalDateTime.getHourOfDay() >= hour.getHourOfDay()) {
                currentLocalDateTime.plusWeeks(1).withDayOfWeek(7)
            } else {
                // Otherwise it takes the Sunday of the current Monday-to-Sunday week. For example,
                // Wednesday 10:00 gives the coming Sunday at 18:00, and Sunday 17:00 gives today
                // at 18:00.
                currentLocalDateTime.withDayOfWeek(7)
            }.withTime(hour.getHourOfDay(), hour.getMinuteOfHour(), hour.getSecondOfMinute(), hour.getMillisOfSecond())
                .toDateTime(DateTimeZone.getDefault())
        AppLogger.debug("nextSunday: ${nextSundayDateTime.toString("dd.MM.yyyy HH:mm")}")

        // On the first scheduling, the stored minimum is set one week after the coming Sunday, so
        // the max below skips that Sunday. Starting from a Wednesday, this gives a delay of about
        // eleven days.
        if (scheduleFirst) {
            val afterNextSunday = nextSundayDateTime.plusWeeks(1)
            AppLogger.debug("afterNextSunday: ${afterNextSunday.toString("dd.MM.yyyy  HH:mm")}")
            preferences.setMinTimeForNextFreeTrialPush(afterNextSunday.millis)
        }

        var nextPushDateTime = DateTime(
            Math.max(preferences.getMinTimeForNextFreeTrialPush(), nextSundayDateTime.getMillis()),
            DateTimeZone.getDefault()
        )
        var initialDelay = Seconds.secondsBetween(DateTime(), nextPushDateTime).seconds
        if (initialDelay <= 0L) {
            // The push time has already passed: schedule it one week from now
            nextPushDateTime = nextPushDateTime.plusSeconds(Math.abs(initialDelay))
            // After the line above, the push time is roughly now, so this places it about one week
            // ahead. For example, a delay of -30 s becomes about 604800 s.
            nextPushDateTime = nextPushDateTime.plusWeeks(1)
            initialDelay =
                Seconds.secondsBetween(DateTime(), nextPushDateTime).seconds
        }

        AppLogger.debug("nextPushTime: ${nextPushDateTime.toString("dd.MM.yyyy  HH:mm")}")
        AppLogger.debug("initialDelay: $initialDelay sec.")

        val request = OneTimeWorkRequestBuilder<FreeTrialPushWorker>()
            .setInitialDelay(initialDelay.toLong(), TimeUnit.SECONDS)
            .build()
        // REPLACE under this unique name cancels any pending push request, so at most one stays
        // queued.
        WorkManager.getInstance(ctx)
            .enqueueUniqueWork("freeTrialPushWorkerRequest", ExistingWorkPolicy.REPLACE, request)
    }
}
