package app.dispatch;

import G2.l_2;
import G2.m_2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;

import kotlin.Unit;

import t2.o_2;

/**
 * Removes the geofences registered with the shared PendingIntent and marks them as not installed.
 */
public final class GeofenceRegistrar {

    public final Context context;
    public final RemoteConfigDelegate configHolder;
    public final GeofencePendingIntents pendingIntents;

    public GeofenceRegistrar(Context ctx, RemoteConfigDelegate geofenceConfig, GeofencePendingIntents pendingIntents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
        this.configHolder = geofenceConfig;
        this.pendingIntents = pendingIntents;
    }

    @SuppressLint({"MissingPermission"})
    public final void removeGeofences(kotlin.jvm.functions.Function0<Unit> doneAction) {
        int ignored = J2.k_2.a;
        s2.d_2 geofencingClient = new m_2(this.context, l_2.i, s2.a_2.c_2.a, s2.d_2.a_2.b);
        // Must equal the install PendingIntent, which holds as long as both come from
        // GeofencePendingIntents.
        PendingIntent pendingIntent = this.pendingIntents.createPendingIntent();
        o_2.a_2 callBuilder = o_2.a();
        callBuilder.a = new RemoteConfigDelegate(pendingIntent);
        callBuilder.d = 2425;
        geofencingClient.d(1, callBuilder.a()).m(new CallbackAdapter(doneAction));
        ((data.GeofenceStore) this.configHolder.delegate).setGeofenceInstalled(false);
    }
}
