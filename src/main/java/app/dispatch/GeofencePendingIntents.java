/*
 * Creates the broadcast PendingIntent aimed at GeofenceBroadcastReceiver that geofence install and
 * removal share. Every call uses request code 10 and an identical explicit intent, so repeated
 * calls refer to the same PendingIntent rather than creating distinct ones.
 */
package app.dispatch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braterel.obvivan.ui.receivers.GeofenceBroadcastReceiver;

/**
 * Builds the broadcast PendingIntent that geofence transitions are delivered to.
 */
public final class GeofencePendingIntents {

    public final Context context;

    public GeofencePendingIntents(Context ctx) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
    }

    public final PendingIntent createPendingIntent() {
        PendingIntent buildPendingIntent;
        // From API 31 onward Android requires an explicit mutability flag. The mutable flag lets
        // the system fill in transition extras when the intent fires.
        if (Build.VERSION.SDK_INT >= 31) {
            // FLAG_UPDATE_CURRENT | FLAG_MUTABLE
            buildPendingIntent = PendingIntent.getBroadcast(this.context, 10,
                    new Intent(this.context, (Class<?>) GeofenceBroadcastReceiver.class), 167772160);
            // Throws if getBroadcast returned null, so callers always receive a non-null intent.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buildPendingIntent, "{\n        PendingIntent.…G_MUTABLE\n        )\n    }");
        } else {
            // FLAG_UPDATE_CURRENT
            buildPendingIntent = PendingIntent.getBroadcast(this.context, 10,
                    new Intent(this.context, (Class<?>) GeofenceBroadcastReceiver.class), 134217728);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buildPendingIntent, "{\n        PendingIntent.…E_CURRENT\n        )\n    }");
        }
        return buildPendingIntent;
    }
}
