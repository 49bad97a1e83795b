/*
 * Loads remote configuration from Firebase and copies selected values into the app's configuration
 * repository, timing the whole run with a Firebase Performance trace. Settings and in-app defaults
 * are applied first, and only then does the fetch-and-activate call run. The repository is written
 * only when activation reports new values, so on an unchanged fetch it keeps what it already held.
 * Failures other than cancellation are logged and swallowed, so callers never see them.
 */
package app.remoteconfig

import app.base.UtilsKt
import app.repository.AppConfigRepository
import log.AppLogger
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.ConfigInAppUpdate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import java.util.concurrent.TimeUnit

class FetchedAndActivateRemoteConfig(
    private val remoteConfigRepository: AppConfigRepository
) {
    /**
     * Suspends across each Firebase task through await, so the steps run strictly one after
     * another, and the trace stops exactly once on every exit path.
     */
    suspend operator fun invoke() {
        val trace = FirebasePerformance.getInstance().newTrace("fetch_remote_config")
        trace.start()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Within 12 hours (43200 seconds) of the last successful fetch, fetchAndActivate serves
        // cached values instead of contacting the server.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(12)
        }).await()
        // Defaults from the XML resource are registered before fetching, so reads fall back to
        // them for keys the server lacks.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).await()
        try {
            // The flag is true only when activation changed the active values; false skips every
            // repository write below.
            remoteConfig.fetchAndActivate().await().let { updated ->
                if (updated) {
                    remoteConfigRepository.inAppUpdateConfig = ConfigInAppUpdate(
                        UtilsKt.getRemoteLong(remoteConfig, "max_staleness_days", 7),
                        UtilsKt.getRemoteLong(remoteConfig, "last_immediate_code", 75)
                    )
                    // An empty string is skipped, so the repository keeps its previous SKU rather
                    // than being blanked; the same rule guards the other string keys below.
                    remoteConfig.getString("android_default_monthly_sku").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.defaultMonthlySku = it
                    }
                    remoteConfig.getString("android_default_annual_sku").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.defaultAnnualSku = it
                    }
                    remoteConfig.getString("android_default_lifetime").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.defaultLifetime = it
                    }

                    remoteConfigRepository.maxPointAccuracy = UtilsKt.getRemoteLong(remoteConfig, 
                        "max_point_accuracy", 120
                    )
                    remoteConfigRepository.minPointDistanceMeters = UtilsKt.getRemoteLong(remoteConfig, 
                        "min_point_distance_meters", 20
                    )
                    remoteConfigRepository.minPointSpeed = UtilsKt.getMinPointSpeed(remoteConfig)
                    remoteConfigRepository.minPointsCount = UtilsKt.getRemoteLong(remoteConfig, 
                        "min_points_count", 2
                    )
                    remoteConfigRepository.minTripDistanceMeters = UtilsKt.getRemoteLong(remoteConfig, 
                        "min_trip_distance_meters", 120
                    )
                    // The fallback here is 15 * 60 = 900 seconds.
                    remoteConfigRepository.minSecondsBeforeSaveTrip = UtilsKt.getRemoteLong(remoteConfig, 
                        "min_seconds_before_save_trip", 15 * 60 // 15 min.
                    )

                    remoteConfig.getString("mileage_rates").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.mileageRates = it
                    }
                    remoteConfig.getString("free_trial_push_action").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.freeTrialPushAction = it
                    }
                    remoteConfig.getString("free_trial_push_subscription").takeIf {
                        it.isNotEmpty()
                    }?.let {
                        remoteConfigRepository.setFreeTrialPushSku(it)
                    }
                }
            }
            // Runs whether or not values were updated, so on an unchanged fetch it logs the
            // repository's existing values.
            AppLogger.log(
                "Fetched config: maxPointAccuracy ${remoteConfigRepository.maxPointAccuracy}, minPointDistanceMeters ${remoteConfigRepository.minPointDistanceMeters}, minPointSpeed ${remoteConfigRepository.minPointSpeed}, minPointsCount ${remoteConfigRepository.minPointsCount}, minTripDistanceMeters ${remoteConfigRepository.minTripDistanceMeters}",
            )
        } catch (t: Throwable) {
            // A cancelled caller is told at once, with the trace ended.
            if (t is CancellationException) {
                trace.stop()
                throw t
            }
            // Any non-cancellation failure, including one thrown partway through the writes,
            // leaves earlier writes in place and continues to the stop below.
            UtilsKt.logError(t)
        }
        trace.stop()
    }
}
