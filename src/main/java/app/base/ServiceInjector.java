/*
 * Injects two location services, a geofencing one and a tracking one, using only the app
 * component. The geofencing service gets its repositories, location tracker, file saver, a
 * Dependencies bundle and its geofence installer and remover; the tracking service gets the
 * tracker, file saver, a distance formatter and a trip classifier.
 */
package app.base;

import android.content.Context;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import app.bindings.BoundDependency;
import app.device.NearbyPlacesRepository;
import app.dispatch.Dependencies;
import app.dispatch.RemoteConfigRepositoryHolder;
import app.format.FormatDistance;
import app.format.FormatDistanceUnit;
import classification.CanClassifyTrip;
import app.service.GeoFencingServiceInjector;
import app.service.LocationTrackingServiceInjector;
import app.format.DistanceConverter;
import com.braterel.obvivan.ui.services.location_tracking.GeoFencingService;
import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

public final class ServiceInjector implements ServiceComponent, GeoFencingServiceInjector, LocationTrackingServiceInjector,
        GeneratedComponent {
    public final AppComponent appComponent;

    public ServiceInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(GeoFencingService geoFencingService) {
        geoFencingService.remoteConfigRepository = new RemoteConfigRepositoryHolder(this.appComponent.getCacheStore());
        geoFencingService.nearbyPlacesRepository = new NearbyPlacesRepository(this.appComponent.getCacheStore());
        geoFencingService.locationTracker = this.appComponent.locationTracker.get();
        geoFencingService.fileSaver = this.appComponent.createFileSaver();
        // The Dependencies bundle combines the location handler service, an alarm scheduler and a
        // BoundDependency built from 2 and the settings store.
        geoFencingService.alarmScheduler = new Dependencies(this.appComponent.getLocationHandlerService(), this.appComponent.createAlarmScheduler(), new BoundDependency(2, this.appComponent.getSettingsStore()));
        geoFencingService.geofenceInstaller = AppComponent.createTransitionHandler(this.appComponent);
        // geofenceRemover comes from a separate createAlarmScheduler call, apart from the one
        // passed into Dependencies.
        geoFencingService.geofenceRemover = this.appComponent.createAlarmScheduler();
    }

    @Override
    public final void inject(LocationTrackingService locationTrackingService) {
        locationTrackingService.locationTracker = this.appComponent.locationTracker.get();
        locationTrackingService.fileSaver = this.appComponent.createFileSaver();
        // Obtained but not kept by the service.
        this.appComponent.analyticsTracker.get();
        // The application context is checked before any of its reads below.
        Preconditions.checkNotNullFromProvides(this.appComponent.applicationModule.application);
        DistanceConverter clockHelper = DistanceConverter.Companion.getMILES();
        DistanceConverter viewModels = DistanceConverter.Companion.getKILOMETERS();
        Context context = this.appComponent.applicationModule.application;
        Preconditions.checkNotNullFromProvides(context);
        // Has the same shape as FragmentInjector.createTripStore, built inline; clockHelper and
        // viewModels hold the MILES and KILOMETERS converters.
        locationTrackingService.formatter = new FormatDistance(clockHelper, viewModels, new FormatDistanceUnit(context, this.appComponent.getTripRepository()), this.appComponent.getTripRepository());
        // The classifier wraps whatever createRouteProvider returns.
        locationTrackingService.canClassifyTrip = new CanClassifyTrip(this.appComponent.createRouteProvider());
    }
}
