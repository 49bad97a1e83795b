package app.di;

import android.app.Application;

/**
 * Holds the application for the app's component: every binding that needs a Context reads it
 * here, and the settings the component is built with.
 */
public final class ApplicationModule {
    /** System property that overrides the HERE reverse-geocoding base URL (tests point it at a local server). */
    public static final String HERE_BASE_URL_PROPERTY = "obvivan.hereBaseUrl";
    public static final String HERE_BASE_URL = "https://revgeocode.search.hereapi.com/";

    public final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    /** The HERE reverse-geocoding base URL; it must end in a slash. */
    public String hereBaseUrl() {
        return System.getProperty(HERE_BASE_URL_PROPERTY, HERE_BASE_URL);
    }
}
