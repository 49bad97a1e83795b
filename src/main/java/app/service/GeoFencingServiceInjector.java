/*
 * Injection entry point that fills the dependencies of a GeoFencingService.
 */
package app.service;

import com.braterel.obvivan.ui.services.location_tracking.GeoFencingService;

public interface GeoFencingServiceInjector {
    void inject(GeoFencingService geoFencingService);
}
