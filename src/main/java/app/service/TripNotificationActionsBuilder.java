/*
 * Lambda applied to a notification builder that, when enabled, adds two actions for a finished
 * trip. Each action sends a broadcast to FinishedTripActionsReceiver carrying the trip id and an
 * action_classification of 1 or 2. With showActions false the builder is returned untouched.
 */
package app.service;

import androidx.core.app.NotificationCompat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.receivers.FinishedTripActionsReceiver;
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TripNotificationActionsBuilder extends Lambda<Object> implements Function1<Object, Object> {
    public final boolean $showActions;
    public final LocationTrackingService $trackingService;
    public final Trip $trip;

    public TripNotificationActionsBuilder(boolean showActions, LocationTrackingService locationTrackingService, Trip trip) {
        super(1);
        this.$showActions = showActions;
        this.$trackingService = locationTrackingService;
        this.$trip = trip;
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationCompat.Builder actionScope = (NotificationCompat.Builder) obj;
        Intrinsics.checkNotNullParameter(actionScope, "$this$$receiver");
        // All intent and action setup sits behind this flag, so nothing is built or added when it
        // is false.
        if (this.$showActions) {
            LocationTrackingService locationTrackingService = this.$trackingService;
            Context context = locationTrackingService.getApplicationContext();
            Intent intent = new Intent(context, FinishedTripActionsReceiver.class);
            // The receiver tells the two buttons apart by action_classification: 1 for the first
            // intent, 2 for the second. Both carry the same trip_id.
            intent.putExtra("action_classification", 1);
            Trip trip = this.$trip;
            intent.putExtra("trip_id", trip.getId());
            Context applicationContext = locationTrackingService.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // The request codes 5 and 7 differ so the two PendingIntents stay separate. Their
            // intents differ only in extras, and the system ignores extras when matching, so equal
            // codes would make them count as one PendingIntent.
            PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext, 5, intent, 201326592);
            Context applicationContext2 = locationTrackingService.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
            Intent intent2 = new Intent(applicationContext2, FinishedTripActionsReceiver.class);
            intent2.putExtra("action_classification", 2);
            intent2.putExtra("trip_id", trip.getId());
            Context applicationContext3 = locationTrackingService.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext3, "applicationContext");
            PendingIntent broadcast2 = PendingIntent.getBroadcast(applicationContext3, 7, intent2, 201326592);
            // Button labels come from string resources; the first label goes with the
            // classification 1 intent, the second with classification 2.
            String string = locationTrackingService.getString(2132017422);
            NotificationCompat.Action notificationAction = new NotificationCompat.Action(0, string, broadcast);
            // Actions appear in the order they are added, so the classification 1 button comes
            // before the classification 2 button.
            actionScope.addAction(notificationAction);
            String string2 = locationTrackingService.getString(2132017589);
            NotificationCompat.Action notificationAction2 = new NotificationCompat.Action(0, string2, broadcast2);
            actionScope.addAction(notificationAction2);
        }
        return Unit.INSTANCE;
    }
}
