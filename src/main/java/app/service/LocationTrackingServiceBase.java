/*
 * Hilt base for the location tracking service. It creates its component manager lazily and injects
 * the service once, before the lifecycle onCreate runs.
 */
package app.service;

import androidx.lifecycle.LifecycleService;

import com.braterel.obvivan.ui.services.location_tracking.LocationTrackingService;

public abstract class LocationTrackingServiceBase extends LifecycleService implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock with a volatile field keeps concurrent callers
        // from creating more than one ServiceComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag stops a second inject call. Injection comes before super.onCreate, so
        // the fields are set before lifecycle handling starts.
        if (!injected) {
            injected = true;
            ((LocationTrackingServiceInjector) generatedComponent()).inject((LocationTrackingService) this);
        }
        super.onCreate();
    }
}
