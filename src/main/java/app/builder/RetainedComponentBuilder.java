/*
 * Builds an ActivityRetainedComponent over the app component after hilt hands it the activity's
 * SavedStateHandleHolder.
 */
package app.builder;

import app.base.ActivityRetainedComponent;
import app.base.AppComponent;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the retained component for one activity (kept across configuration changes by hilt's
 * ActivityRetainedComponentManager).
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public RetainedComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Returns this for hilt's chained call. A later call replaces the holder.
     */
    @Override
    public RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    /**
     * Every call gives a new component, so two builds from one builder yield two separate retained
     * components.
     */
    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponent(appComponent);
    }
}
