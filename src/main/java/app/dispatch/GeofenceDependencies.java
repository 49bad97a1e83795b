package app.dispatch;

import android.content.Context;

/**
 * Holds the context and collaborators used to install geofences.
 */
public final class GeofenceDependencies {

    /**
     * configHolder is the GeofenceStore (installed flag and time). geofencingClient.store
     * holds the install fail counter.
     */
    public final Context context;
    public final app.repository.GeofenceStore configHolder;
    public final app.bindings.BoundDependency geofencingClient;
    public final GeofenceRegistrar registrar;
    public final GeofencePendingIntents pendingIntents;

    /**
     * Only ctx is null-checked. The other collaborators are stored as given.
     */
    public GeofenceDependencies(Context ctx, app.repository.GeofenceStore geofenceConfig, app.bindings.BoundDependency geofencingClient, GeofenceRegistrar registrar, GeofencePendingIntents pendingIntents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.geofencingClient = geofencingClient;
        this.registrar = registrar;
        this.pendingIntents = pendingIntents;
    }

    /** Installs a geofence at the location, within the unforced attempt cap (GeofenceInstallTask). */
    public final void invoke(android.location.Location location) {
        new GeofenceInstallTask(this, false, location).invoke();
    }
}
