/*
 * Installs one geofence around a location through the Play services geofencing client, guarded by
 * a persisted attempt counter. An unforced run raises the counter before each attempt. Once the
 * cap is reached, it skips installing and resets the counter to zero, so the next unforced run
 * tries again. A forced run neither checks the cap nor changes the counter. On success the
 * completion listener stores the installed flag and time that GeofenceServiceStarter reads.
 */
package app.dispatch;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;

import android.app.PendingIntent;
import android.location.Location;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import com.google.android.gms.location.LocationServices;

public final class GeofenceInstallTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final GeofenceDependencies dependencies;
    public final boolean force;
    public final Location location;

    public GeofenceInstallTask(GeofenceDependencies dependencies, boolean force, Location location) {
        super(0);
        this.dependencies = dependencies;
        this.force = force;
        this.location = location;
    }

    @Override
    public final Object invoke() {
        GeofenceDependencies geofenceDependencies = this.dependencies;
        int failsCount = ((app.repository.GeofenceStore) geofenceDependencies.geofencingClient.store).getGeofenceFails();
        boolean force = this.force;
        // Unforced installs stop once six attempts have been counted.
        boolean canInstall = true;
        // Worked cycle: with the counter at 5, an unforced run installs and stores 6. The next
        // unforced run sees 6, installs nothing and stores 0. The one after that installs and
        // stores 1.
        if (!force && failsCount >= 6) {
            canInstall = false;
        }
        timber.log.Timber.i("Try to install geofence. Force: " + force + ". Fails count: " + failsCount + " Can install: " + canInstall);
        app.bindings.BoundDependency locationProvider = geofenceDependencies.geofencingClient;
        if (canInstall) {
            if (!force) {
                // The counter is raised before the request is built, so a run that later throws on
                // a bad coordinate or whose request fails still uses up an attempt. Nothing in
                // this class lowers it after a success.
                int nextFailsCount = ((app.repository.GeofenceStore) locationProvider.store).getGeofenceFails() + 1;
                ((app.repository.GeofenceStore) locationProvider.store).setGeofenceFails(nextFailsCount);
            }
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(geofenceDependencies.context);
            ArrayList geofences = new ArrayList();
            // Each attempt gets a new random request ID, so no two attempts share an ID.
            String requestId = UUID.randomUUID().toString();
            com.google.android.gms.common.internal.Preconditions.checkNotNull(requestId, "Request ID can't be set to null");
            Location location = this.location;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Out-of-range coordinates make checkArgument throw IllegalArgumentException before
            // anything is sent. For example, latitude 91.0 fails here after the counter has
            // already been raised.
            boolean validLatitude = latitude >= -90.0d && latitude <= 90.0d;
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid latitude: ");
            sb.append(latitude);
            com.google.android.gms.common.internal.Preconditions.checkArgument(validLatitude, sb.toString());
            boolean validLongitude = longitude >= -180.0d && longitude <= 180.0d;
            com.google.android.gms.common.internal.Preconditions.checkArgument(validLongitude, "Invalid longitude: " + longitude);
            // The region is a circle of radius 50 metres centred on the fix, and its expiration is
            // -1.
            Geofence geofence = new Geofence.Builder().setRequestId(requestId).setTransitionTypes(2).setCircularRegion(latitude, longitude, 50.0f).setExpirationDuration(-1L).setNotificationResponsiveness(0).build();
            List candidates = kotlin.collections.CollectionsKt.listOf(geofence);
            // The list always holds the one geofence built above. Null entries would be skipped,
            // and the check after the loop throws if nothing was copied.
            if (!candidates.isEmpty()) {
                Iterator it = candidates.iterator();
                while (it.hasNext()) {
                    Geofence candidate = (Geofence) it.next();
                    if (candidate != null) {
                        com.google.android.gms.common.internal.Preconditions.checkArgument(candidate instanceof Geofence, "Geofence must be created using Geofence.Builder.");
                        geofences.add(candidate);
                    }
                }
            }
            com.google.android.gms.common.internal.Preconditions.checkArgument(!geofences.isEmpty(), "No geofence has been added to this request.");
            GeofencingRequest request = new GeofencingRequest.Builder().setInitialTrigger(1).addGeofences(geofences).build();
            // This is the same PendingIntent that GeofenceRegistrar removes by, so geofences added
            // here can later be removed together.
            PendingIntent pendingIntent = geofenceDependencies.pendingIntents.createPendingIntent();
            // Marks the geofence installed when the call completes.
            geofencingClient.addGeofences(request, pendingIntent).addOnCompleteListener(task -> {
                // A failed task only logs its exception, and the installed flag and time stay as
                // they were.
                if (!task.isSuccessful()) {
                    timber.log.Timber.w(task.getException(), "Geofence install failed");
                    return;
                }
                app.repository.GeofenceStore geofenceStore = geofenceDependencies.configHolder;
                // A successful completion sets installed and stamps the time, read by GeofenceServiceStarter.
                geofenceStore.setGeofenceInstalled(true);
                geofenceStore.setLong("geofence_installed_time", new org.joda.time.LocalDateTime().toDateTime().getMillis());
                timber.log.Timber.i("Geofence installed");
            });
        } else {
            ((app.repository.GeofenceStore) locationProvider.store).setGeofenceFails(0);
        }
        // Returns Unit to satisfy Function0. The install result arrives later through the
        // listener, not through this value.
        return Unit.INSTANCE;
    }
}
