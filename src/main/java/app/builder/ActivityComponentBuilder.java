/*
 * Collects the activity for hilt's activity component builder contract and builds a
 * MainActivityComponent from the app and retained components it was constructed with.
 */
package app.builder;

import android.app.Activity;

import app.base.ActivityRetainedComponent;
import app.base.AppComponent;
import app.base.MainActivityComponent;

/**
 * Builds the activity component for MainActivity, reached by hilt's ActivityComponentManager
 * through the retained component.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public Activity activity;

    public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * Returns this so hilt can chain the setter into build(). A later call replaces the activity
     * set earlier.
     */
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Each call returns a new MainActivityComponent, so two builds yield two separate components.
     */
    @Override
    public MainActivityComponent build() {
        return new MainActivityComponent(appComponent, retainedComponent);
    }
}
