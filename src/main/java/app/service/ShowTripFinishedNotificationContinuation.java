/*
 * Continuation state for LocationTrackingService's suspending showTripFinishedNotification. It
 * stores the result of the last suspension, the resume label and the locals that must survive
 * between suspension points. On resume it re-enters the service method with itself so that work
 * can continue.
 */
package app.service;

import app.notifications.NotificationHelper;

import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService", f = "LocationTrackingService.kt", l = {237, 245}, m = "showTripFinishedNotification")
public final class ShowTripFinishedNotificationContinuation extends ContinuationImpl {
    // Holds the value or failure the coroutine was resumed with, for the service method to read.
    public Object result;
    public final LocationTrackingService service;
    // Records which suspension point to resume from.
    public int label;
    // Locals kept across the suspension points of showTripFinishedNotification
    public LocationTrackingService savedService;
    public Trip savedTrip;
    public Object[] savedArgs;
    public NotificationHelper savedHelper;
    public String savedString;
    public String savedText;
    public LocationTrackingService savedTarget;
    public Object[] savedArray;
    public boolean savedFlag;
    public int savedNumber;
    public int savedIndex;

    public ShowTripFinishedNotificationContinuation(LocationTrackingService locationTrackingService, Continuation<? super ShowTripFinishedNotificationContinuation> continuation) {
        super((Continuation) continuation);
        this.service = locationTrackingService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this continuation as being resumed, while the low bits still
        // hold the resume point.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the service method with this continuation and null as the second argument, and
        // returns its result unchanged.
        return LocationTrackingService.accessShowTripFinishedNotification(this.service, null, this);
    }
}
