package app.service;

import app.notifications.NotificationHelper;

import com.braterel.obvivan.data.entities.Trip;
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

import coroutines.context.d_2;

import n7.c_2;
import n7.e_2;

@e_2(c = "com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService", f = "LocationTrackingService.kt", l = {237, 245}, m = "showTripFinishedNotification")
public final class ShowTripFinishedNotificationContinuation extends c_2 {
    public Object result;
    public final LocationTrackingService service;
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

    public ShowTripFinishedNotificationContinuation(LocationTrackingService locationTrackingService, d_2<? super ShowTripFinishedNotificationContinuation> continuation) {
        super((d_2) continuation);
        this.service = locationTrackingService;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, so the step number stored in label survives.
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null trip. The saved fields, not the argument, carry the state between
        // steps.
        return LocationTrackingService.accessShowTripFinishedNotification(this.service, null, this);
    }
}
