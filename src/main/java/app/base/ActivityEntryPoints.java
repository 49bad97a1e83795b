package app.base;

/**
 * Declares no members. It only gathers the activity injector and the activity-level interfaces
 * into one type.
 */
public abstract class ActivityEntryPoints implements MainActivityInjector, J6.a_2.a_3, J6.d_2,
        dagger.hilt.android.internal.managers.f_2.a_2, M6.a_2 {

}
