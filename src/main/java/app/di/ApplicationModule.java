package app.di;

import android.app.Application;

/**
 * Holds the application for the app's component: every binding that needs a Context reads it
 * here.
 */
public final class ApplicationModule {
    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }
}
