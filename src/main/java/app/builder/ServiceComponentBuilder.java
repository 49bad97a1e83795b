/*
 * Takes the service from hilt's service component manager and builds a ServiceInjector over the
 * app component.
 */
package app.builder;

import android.app.Service;

import app.base.AppComponent;
import app.base.ServiceInjector;

/**
 * Builds the service component that hilt's ServiceComponentManager asks the app's component for.
 */
public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public final AppComponent appComponent;
    public Service service;

    public ServiceComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Returns this so hilt can call build() on the same object right after.
     */
    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public ServiceInjector build() {
        return new ServiceInjector(appComponent);
    }
}
