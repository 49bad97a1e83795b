/*
 * Holds three collaborators passed together as one captured object. ActionLambda's case 0 reads
 * only service, calling its run method.
 */
package app.dispatch;

import app.bindings.BoundDependency;
import location.StartLocationTrackingService;

public final class Dependencies {

    public final StartLocationTrackingService service;
    public final GeofenceRegistrar repository;
    public final BoundDependency setProfileUseCase;

    public Dependencies(StartLocationTrackingService service,
                        GeofenceRegistrar repository,
                        BoundDependency setProfileUseCase) {
        this.service           = service;
        this.repository        = repository;
        this.setProfileUseCase = setProfileUseCase;
    }
}
