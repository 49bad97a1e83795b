/*
 * Decides whether to launch GeoFencingService by checking, in order, for a trip in DRIVE status,
 * then a recent install (unless forced), then permission. Each failed check logs its reason and
 * returns. A forced start skips only the installed check and resets the install fail counter, so
 * the next unforced GeofenceInstallTask starts from zero attempts. Any throwable from the checks
 * or the start is caught and logged, and none reaches the caller.
 */
package app.dispatch;


import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braterel.obvivan.ui.services.location_tracking.GeoFencingService;
import com.braterel.obvivan.ui.services.location_tracking.TripTracker;

import org.joda.time.LocalDateTime;

/**
 * Starts GeoFencingService unless a trip is running, geofences are already installed or
 * permissions are missing.
 */
public final class GeofenceServiceStarter {

    public final Context context;
    public final app.repository.GeofenceStore configHolder;
    public final app.bindings.BoundDependency geofencingClient;
    public final permissions.BackgroundPermissionChecker permissionChecker;
    public final TripTracker currentTrip;

    public GeofenceServiceStarter(Context ctx, app.repository.GeofenceStore geofenceConfig, app.bindings.BoundDependency geofencingClient, permissions.BackgroundPermissionChecker permissionChecker, TripTracker currentTrip) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentTrip, "currentTrip");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.geofencingClient = geofencingClient;
        this.permissionChecker = permissionChecker;
        this.currentTrip = currentTrip;
    }

    public final void startGeoFencing(boolean force) {
        try {
            if (this.currentTrip.status == TripTracker.TrackerStatus.DRIVE) {
                timber.log.Timber.i("StartGeoFencingService skipped. Trip running");
                return;
            }
            if (!force) {
                app.repository.GeofenceStore geofenceStore = this.configHolder;
                boolean installed = geofenceStore.isGeofenceInstalled();
                if (installed) {
                    long installedMillis = geofenceStore.getLong("geofence_installed_time", -1L);
                    // -1 marks a missing timestamp. In that case localDateTime stays null and the
                    // stored flag alone decides.
                    LocalDateTime localDateTime = installedMillis == -1 ? null : new LocalDateTime(installedMillis);
                    if (localDateTime != null) {
                        // Geofences installed more than one day ago count as not installed, so
                        // they are set up again.
                        if (!localDateTime.plusDays(1).isBefore(new LocalDateTime())) {
                            installed = true;
                        } else {
                            installed = false;
                        }
                    }
                }
                if (installed) {
                    timber.log.Timber.i("StartGeoFencingService skipped. Already installed");
                    return;
                }
            }
            if (!this.permissionChecker.isGranted()) {
                timber.log.Timber.i("StartGeoFencingService skipped. No permissions");
                return;
            }
            timber.log.Timber.i("StartGeoFencingService trying to run.");
            if (force) {
                ((app.repository.GeofenceStore) this.geofencingClient.store).setGeofenceFails(0);
            }
            Intent intent = new Intent(this.context, (Class<?>) GeoFencingService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 onward the service is launched with startForegroundService. Older
                // versions use a plain startService.
                androidx.core.content.ContextCompat.startForegroundService(this.context, intent);
            } else {
                this.context.startService(intent);
            }
        } catch (Throwable th) {
            timber.log.Timber.e(th, "Failed to start GeoFencingService");
        }
    }
}
