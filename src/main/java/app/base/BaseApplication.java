/*
 * Owns the application-level hilt component and injects the app with it. The first call to
 * generatedComponent builds an AppComponent around an ApplicationModule for this application, and
 * onCreate casts that component to ObviVanAppInjector.
 */
package app.base;

import android.app.Application;

import app.di.ApplicationModule;

import com.braterel.obvivan.ObviVanApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    public boolean injected = false;

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return new AppComponent(new ApplicationModule(BaseApplication.this));
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Injection runs before super.onCreate and only once, guarded by the injected flag. The cast
     * requires the app class to be ObviVanApp.
     */
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ObviVanAppInjector) componentManager.generatedComponent()).injectApp((ObviVanApp) this);
        }
        super.onCreate();
    }
}
