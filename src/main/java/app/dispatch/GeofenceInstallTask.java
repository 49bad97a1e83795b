package app.dispatch;

import G2.H_2;
import G2.l_2;
import G2.m_2;

import android.app.PendingIntent;
import android.location.Location;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import t2.o_2;

/**
 * Installs one geofence at the given location. A persisted fail counter caps unforced attempts.
 */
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
        int failsCount = ((data.GeofenceStore) geofenceDependencies.geofencingClient.store).getFailsCount();
        boolean force = this.force;
        // Unforced installs stop once six attempts have been counted.
        boolean canInstall = true;
        // Only unforced calls with a count of 6 or more are refused. Forced calls ignore the
        // counter and never change it.
        if (!force && failsCount >= 6) {
            canInstall = false;
        }
        K9.a_2.a.f("Try to install geofence. Force: " + force + ". Fails count: " + failsCount + " Can install: " + canInstall);
        tracking.LocationProvider locationProvider = geofenceDependencies.geofencingClient;
        if (canInstall) {
            if (!force) {
                // Incremented before the request is sent, and nothing here decrements it on
                // success. Counts 0 to 5 install; at 6 the call is refused and the count is reset
                // to 0, so the next unforced call installs again.
                int nextFailsCount = ((data.GeofenceStore) locationProvider.store).getFailsCount() + 1;
                ((data.GeofenceStore) locationProvider.store).setFailsCount(nextFailsCount);
            }
            int ignored = J2.k_2.a;
            s2.d_2 geofencingClient = new m_2(geofenceDependencies.context, l_2.i, s2.a_2.c_2.a, s2.d_2.a_2.b);
            ArrayList geofences = new ArrayList();
            // A new random request ID is generated on every call.
            String requestId = UUID.randomUUID().toString();
            u2.m_2.j("Request ID can't be set to null", requestId);
            Location location = this.location;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Latitude must be in [-90, 90] and longitude in [-180, 180], bounds included.
            boolean validLatitude = latitude >= -90.0d && latitude <= 90.0d;
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid latitude: ");
            sb.append(latitude);
            u2.m_2.a(sb.toString(), validLatitude);
            boolean validLongitude = longitude >= -180.0d && longitude <= 180.0d;
            u2.m_2.a("Invalid longitude: " + longitude, validLongitude);
            H_2 geofence = new H_2(requestId, 2, (short) 1, latitude, longitude, 50.0f, -1L, 0, -1);
            List candidates = kotlin.collections.CollectionsKt.listOf(geofence);
            if (!candidates.isEmpty()) {
                Iterator it = candidates.iterator();
                while (it.hasNext()) {
                    J2.g_2 candidate = (J2.g_2) it.next();
                    if (candidate != null) {
                        u2.m_2.a("Geofence must be created using Geofence.Builder.", candidate instanceof H_2);
                        geofences.add((H_2) candidate);
                    }
                }
            }
            // The list holds exactly one geofence here. This check only guards the list-building
            // step.
            u2.m_2.a("No geofence has been added to this request.", !geofences.isEmpty());
            J2.i_2 request = new J2.i_2(geofences, 1, "", null);
            // Same PendingIntent that GeofenceRegistrar removes by, so its removal covers
            // geofences added here.
            PendingIntent pendingIntent = geofenceDependencies.pendingIntents.createPendingIntent();
            String clientTag = geofencingClient.b;
            ArrayList requestGeofences = (ArrayList) request.l;
            int initialTrigger = request.m;
            String tag = request.n;
            // Rebuilt to carry the client's tag from field b; geofences, trigger and tag are kept.
            request = new J2.i_2(requestGeofences, initialTrigger, tag, clientTag);
            o_2.a_2 callBuilder = o_2.a();
            callBuilder.a = new tracking.GeofencingRequestCall(request, pendingIntent);
            callBuilder.d = 2424;
            // ResultCallback type 0 marks the geofence installed when the call completes.
            geofencingClient.d(1, callBuilder.a()).m(new ResultCallback(0, geofenceDependencies));
        } else {
            ((data.GeofenceStore) locationProvider.store).setFailsCount(0);
        }
        return Unit.INSTANCE;
    }
}
