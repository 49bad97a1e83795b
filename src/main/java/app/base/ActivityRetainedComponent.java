package app.base;

import app.builder.ActivityComponentBuilder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponent extends FragmentEntryPoints {
    public final ActivityRetainedComponent self = this;
    public final AppComponent appComponent;
    public final Provider<ActivityRetainedLifecycle> entryProvider;

    /** Creates a new retained lifecycle on each call. */
    public static final class Factory<T> implements Provider<T> {
        @Override
        public final T get() {
            // Unchecked cast. T must be RetainedLifecycleImpl or a supertype of it, or the caller
            // gets a ClassCastException when it uses the result.
            return (T) new RetainedLifecycleImpl();
        }
    }

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The factory is wrapped once per component, and getActivityRetainedLifecycle() reads only
        // through that wrapper.
        this.entryProvider = DoubleCheck.provider(new Factory<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a new builder bound to this retained component.
        return new ActivityComponentBuilder(this.appComponent, this.self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.entryProvider.get();
    }
}
