/*
 * Collects the fragment for hilt's fragment component builder contract. It builds a
 * FragmentInjector from the app component and the activity component that created this builder.
 */
package app.builder;

import androidx.fragment.app.Fragment;

import app.base.ActivityRetainedComponent;
import app.base.AppComponent;
import app.base.FragmentInjector;
import app.base.MainActivityComponent;

/**
 * Builds the fragment component that hilt's FragmentComponentManager asks the activity component
 * for, once per fragment.
 */
public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    /**
     * All three components are fixed at construction. Only the fragment changes, through
     * fragment().
     */
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public final MainActivityComponent activityComponent;
    public Fragment fragment;

    public FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent,
            MainActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * Makes a new FragmentInjector per call, holding the app and activity components. The retained
     * component is not passed in.
     */
    @Override
    public FragmentInjector build() {
        return new FragmentInjector(appComponent, activityComponent);
    }
}
