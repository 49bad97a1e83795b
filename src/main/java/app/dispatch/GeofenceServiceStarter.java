package app.dispatch;

import A9.A_2;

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
    public final RemoteConfigDelegate configHolder;
    public final tracking.LocationProvider geofencingClient;
    public final permissions.BackgroundPermissionChecker permissionChecker;
    public final TripTracker currentTrip;

    public GeofenceServiceStarter(Context ctx, RemoteConfigDelegate geofenceConfig, tracking.LocationProvider geofencingClient, permissions.BackgroundPermissionChecker permissionChecker, TripTracker currentTrip) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentTrip, "currentTrip");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.geofencingClient = geofencingClient;
        this.permissionChecker = permissionChecker;
        this.currentTrip = currentTrip;
    }

    /**
     * Checks run in order: running trip, then already installed (unforced only), then permissions.
     * Any Throwable is logged, not rethrown.
     */
    public final void startGeoFencing(boolean force) {
        try {
            if (this.currentTrip.status == TripTracker.TrackerStatus.DRIVE) {
                K9.a_2.a.f("StartGeoFencingService skipped. Trip running");
                return;
            }
            if (!force) {
                data.GeofenceStore geofenceStore = (data.GeofenceStore) this.configHolder.delegate;
                boolean installed = geofenceStore.isGeofenceInstalled();
                if (installed) {
                    long installedMillis = geofenceStore.getLong("geofence_installed_time", -1L);
                    LocalDateTime localDateTime = installedMillis == -1 ? null : new LocalDateTime(installedMillis);
                    if (localDateTime != null) {
                        // installed is always true here, so the stored time never changes the
                        // outcome.
                        if (!localDateTime.t().p(new LocalDateTime()) || installed) {
                            installed = true;
                        } else {
                            installed = false;
                        }
                    }
                }
                if (installed) {
                    K9.a_2.a.f("StartGeoFencingService skipped. Already installed");
                    return;
                }
            }
            if (!this.permissionChecker.hasPermissions()) {
                K9.a_2.a.f("StartGeoFencingService skipped. No permissions");
                return;
            }
            K9.a_2.a.f("StartGeoFencingService trying to run.");
            // A forced start resets the fail counter, so the unforced cap in GeofenceInstallTask
            // starts over.
            if (force) {
                ((data.GeofenceStore) this.geofencingClient.store).setFailsCount(0);
            }
            Intent intent = new Intent(this.context, (Class<?>) GeoFencingService.class);
            // From API 26, apps in the background cannot start a plain service, so a separate
            // start path is used.
            if (Build.VERSION.SDK_INT >= 26) {
                A_2.e(this.context, intent);
            } else {
                this.context.startService(intent);
            }
        } catch (Throwable th) {
            K9.a_2.a.d(th, "Failed to start GeoFencingService");
        }
    }
}
