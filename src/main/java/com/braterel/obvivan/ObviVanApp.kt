/*
 * Sets up process-wide services when the app starts: Hilt injection, JodaTime, log trees,
 * analytics error handlers and user properties, the advertising id lookup and the stored night
 * mode. WorkManager takes its configuration from this class, so workers are built by the injected
 * factory. Cohort and version properties are written on every launch, the cohort and start values
 * through set-once calls. The first-open block runs only when neither flag key is in the analytics
 * preferences.
 */
package com.braterel.obvivan

import app.analytics.AdvertisingIdCoroutine
import app.analytics.AnalyticsCore
import app.analytics.EmptyPropertiesLambda
import app.analytics.EventProperties
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.startup.AppInitializer
import androidx.work.Configuration
import app.base.BaseApplication
import app.base.CrashlyticsTree
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.AppLogger
import app.logger.LoggingTree
import net.danlew.android.joda.JodaTimeInitializer
import settings.GetNightModeUseCase
import workers.AppWorkerFactory
import java.util.Calendar

@HiltAndroidApp
class ObviVanApp : BaseApplication(), Configuration.Provider {

    @Inject lateinit var workerFactory: AppWorkerFactory
    @Inject lateinit var getNightMode: GetNightModeUseCase
    @Inject lateinit var analyticsCore: AnalyticsCore

    override fun getWorkManagerConfiguration(): Configuration =
            Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Hilt injects the @Inject fields during super.onCreate, so they must not be read before
        // this call.
        super.onCreate()

        // Libraries Init
        AppInitializer.getInstance(this).initializeComponent(
            JodaTimeInitializer::class.java
        )

        // Logs
        AppLogger.plant(LoggingTree(this))
        AppLogger.plant(CrashlyticsTree())

        // When analytics is disabled, the trackers get no error handler.
        if (!analyticsCore.disabled) {
            for (tracker in analyticsCore.analyticsListeners) {
                tracker.setErrorHandler(analyticsCore.errorLogger)
            }
        }

        // The array of four Ints is destructured through component1 to component4. Calendar.MONTH
        // counts from 0, hence the +1, so March gives 2 + 1 = 3.
        val (day, week, month, year) = analyticsCore.run {
            Calendar.getInstance().run {
                arrayOf(
                    get(Calendar.DAY_OF_YEAR),
                    get(Calendar.WEEK_OF_YEAR),
                    get(Calendar.MONTH) + 1,
                    get(Calendar.YEAR)
                )
            }
        }

        analyticsCore.setOnceUserProperty(day, "cohort_day")
        analyticsCore.setOnceUserProperty(week, "cohort_week")
        analyticsCore.setOnceUserProperty(month, "cohort_month")
        analyticsCore.setOnceUserProperty(year, "cohort_year")

        // First Opened Version
        val (major, minor, patch) = analyticsCore.instanceName.split(".", limit = 3)

        analyticsCore.setOnceUserProperty("start_major", major)
        analyticsCore.setOnceUserProperty("start_minor", minor)
        analyticsCore.setOnceUserProperty("start_patch", patch)

        // Track Version
        analyticsCore.setUserProperty("major", major)
        // Unlike the start_ values, these are overwritten on each launch, so they follow the
        // installed version.
        analyticsCore.setUserProperty("minor", minor)
        analyticsCore.setUserProperty("patch", patch)

        // saldoapps_first_open
        val preferences = analyticsCore.preferences
        // Both keys are absent only until this block first runs, since it writes both of them.
        if (!preferences.contains("saldoapps_first_open") && !preferences.contains("install_app")) {
            preferences.edit { putBoolean("saldoapps_first_open", true) }
            preferences.edit { putBoolean("install_app", true) }
            // add first installed version
            analyticsCore.setOnceUserProperty(
                "saldoapps_start_version", analyticsCore.instanceName
            )
            // event, sent only once
            val sentFlagKey = "saldoapps_first_open" + "_sent_flag"
            if (!preferences.getBoolean(sentFlagKey, false)) {
                // The flag is written before the event is tracked, so the event is not sent again
                // on a later launch.
                preferences.edit { putBoolean(sentFlagKey, true) }
                @Suppress("UNCHECKED_CAST")
                analyticsCore.trackEvent("saldoapps_first_open", EmptyPropertiesLambda.INSTANCE as (EventProperties) -> Unit)
            }
            AppLogger.info("analyticsCore init")
        }

        @Suppress("UNCHECKED_CAST")
        MainScope().launch(Dispatchers.IO, block = AdvertisingIdCoroutine(analyticsCore, null) as suspend CoroutineScope.() -> Unit)

        // Night Mode Settings
        MainScope().launch {
            val nightMode = getNightMode.repository.getTheme()
            // Maps the stored setting to the night mode value: 1 -> 2, 2 -> 1, otherwise -1
            AppCompatDelegate.setDefaultNightMode(
                when (nightMode) {
                    1 -> 2
                    2 -> 1
                    else -> -1
                }
            )
        }

    }
}
