/*
 * Reads the user's permission states, trip counts, theme, premium status and auto-tracking setting
 * and reports each one to the analytics core as a user property. The whole invoke runs in one
 * IO-dispatcher context and works strictly in sequence: each value is read from its source and
 * passed to analyticsCore before the next read begins. Nothing is cached, so every call reads
 * every source again.
 */
package domain.usecases.account

import app.analytics.AnalyticsCore
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.PeriodFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permissions.ActivityTransitionPermission
import permissions.BackgroundPermissionChecker
import preferences.AppPreferences
import premium.PremiumRepository
import theme.ThemeRepository
import usecases.trips.TripCounter
import usecases.trips.TripRepository

class SendUserProperties(
    private val analyticsCore: AnalyticsCore,
    private val activityTransitionPermission: ActivityTransitionPermission,
    private val locationPermission: BackgroundPermissionChecker,
    private val tripRepository: TripRepository,
    private val autoTrackingRepository: AppPreferences,
    private val tripCounter: TripCounter,
    private val themeRepository: ThemeRepository,
    private val premiumRepository: PremiumRepository,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // Permissions
            analyticsCore.setUserProperty(
                "activity_transition_permission",
                activityTransitionPermission.isGranted(),
            )
            analyticsCore.setUserProperty(
                "location_permission",
                locationPermission.isGranted(),
            )

            // Total trips
            val totalTrips = withContext(Dispatchers.IO) { tripRepository.getTripCountSync() }
            // The total comes from the repository's synchronous count, apart from the
            // classification counter below, so it need not equal the business count plus the
            // personal count.
            analyticsCore.setUserProperty(totalTrips, "trips_count")

            // Business / Personal split
            val businessTrips = tripCounter(Classification.Business, PeriodFilter.All)
            analyticsCore.setUserProperty(businessTrips, "trips_business_count")
            // Both counts use PeriodFilter.All, so they cover every period rather than a date
            // range.
            val personalTrips = tripCounter(Classification.Personal, PeriodFilter.All)
            analyticsCore.setUserProperty(personalTrips, "trips_personal_count")

            // Theme
            val theme = withContext(Dispatchers.IO) { themeRepository.getThemeKey() }
            analyticsCore.setOnceUserProperty("user_theme", theme)

            // Premium status
            val entitlement = withContext(Dispatchers.IO) {
                // An empty entitlement string counts as no entitlement, so "" becomes null and
                // is_premium is reported as false; only a non-empty value reports true.
                premiumRepository.getEntitlementSync().ifEmpty { null }
            }
            analyticsCore.setUserProperty("is_premium", entitlement != null)

            // Auto tracking
            val autoTracking =
                withContext(Dispatchers.IO) { autoTrackingRepository.getAutoTrackingEnabled() }
            analyticsCore.setUserProperty("auto_tracking_enabled", autoTracking)
        }
    }
}
