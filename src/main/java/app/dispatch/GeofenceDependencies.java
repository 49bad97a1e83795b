package app.dispatch;

import android.content.Context;

/**
 * Holds the context and collaborators used to install geofences.
 */
public final class GeofenceDependencies {

    /**
     * The configHolder delegate is cast to GeofenceStore by its users. geofencingClient.store
     * holds the install fail counter.
     */
    public final Context context;
    public final RemoteConfigDelegate configHolder;
    public final tracking.LocationProvider geofencingClient;
    public final GeofenceRegistrar registrar;
    public final GeofencePendingIntents pendingIntents;

    /**
     * Only ctx is null-checked. The other collaborators are stored as given.
     */
    public GeofenceDependencies(Context ctx, RemoteConfigDelegate geofenceConfig, tracking.LocationProvider geofencingClient, GeofenceRegistrar registrar, GeofencePendingIntents pendingIntents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.geofencingClient = geofencingClient;
        this.registrar = registrar;
        this.pendingIntents = pendingIntents;
    }
}
