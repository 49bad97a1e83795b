package app.dispatch;

import app.location.LocationProvider;
import app.service.Service;

/**
 * Case 0 of ActionLambda runs service. The other two fields are not read there.
 */
public final class Dependencies {

    public final Service  service;
    public final GeofenceRegistrar repository;
    public final LocationProvider setProfileUseCase;

    public Dependencies(Service service,
                        GeofenceRegistrar repository,
                        LocationProvider setProfileUseCase) {
        this.service           = service;
        this.repository        = repository;
        this.setProfileUseCase = setProfileUseCase;
    }
}
