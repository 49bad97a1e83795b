package app.base;

import app.builder.ActivityComponentBuilder;

public final class ActivityRetainedComponent extends BaseActivityRetainedComponent {
    public final ActivityRetainedComponent self = this;
    public final AppComponent appComponent;
    public final g7.a_2<E6.a_2> entryProvider;

    /** Creates a new retained lifecycle on each call. */
    public static final class Factory<T> implements g7.a_2<T> {
        @Override
        public final T get() {
            // Unchecked cast. T must be J6.e_2 or a supertype of it, or the caller gets a
            // ClassCastException when it uses the result.
            return (T) new J6.e_2();
        }
    }

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The factory is wrapped once per component, and b() reads only through that wrapper.
        this.entryProvider = N6.a_2.a(new Factory<>());
    }

    @Override
    public final ActivityComponentBuilder a() {
        // Each call returns a new builder bound to this retained component.
        return new ActivityComponentBuilder(this.appComponent, this.self);
    }

    @Override
    public final E6.a_2 b() {
        return this.entryProvider.get();
    }
}
