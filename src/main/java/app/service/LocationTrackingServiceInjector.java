/*
 * Injection entry point that fills the dependencies of a LocationTrackingService.
 */
package app.service;

import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

public interface LocationTrackingServiceInjector {
    void inject(LocationTrackingService locationTrackingService);
}
