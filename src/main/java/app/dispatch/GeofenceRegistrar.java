/*
 * Removes every geofence registered under the shared PendingIntent and records them as not
 * installed. The installed flag is cleared right after the request is sent, before its
 * asynchronous result arrives. doneAction runs when that request completes.
 */
package app.dispatch;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;

import kotlin.Unit;


/**
 * Removes the geofences registered with the shared PendingIntent and marks them as not installed.
 */
public final class GeofenceRegistrar {

    public final Context context;
    public final app.repository.GeofenceStore configHolder;
    public final GeofencePendingIntents pendingIntents;

    public GeofenceRegistrar(Context ctx, app.repository.GeofenceStore geofenceConfig, GeofencePendingIntents pendingIntents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.pendingIntents = pendingIntents;
    }

    @SuppressLint({"MissingPermission"})
    public final void removeGeofences(kotlin.jvm.functions.Function0<Unit> doneAction) {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(this.context);
        PendingIntent pendingIntent = this.pendingIntents.createPendingIntent();
        // addOnCompleteListener fires on success and on failure, so doneAction runs even if
        // removal failed.
        geofencingClient.removeGeofences(pendingIntent).addOnCompleteListener(task -> doneAction.invoke());
        // The flag is set before completion, so even a failed removal leaves it false. The next
        // start check then will not skip as already installed.
        this.configHolder.setGeofenceInstalled(false);
    }

    /** Removes the geofences, then runs doneAction. */
    public final void invoke(kotlin.jvm.functions.Function0<Unit> doneAction) {
        removeGeofences(doneAction);
    }
}
