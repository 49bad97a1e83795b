package app.base;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Declares no members. It only gathers the activity injector and the activity-level interfaces
 * into one type. (hilt's HiltViewModelFactory.ActivityCreatorEntryPoint is package-private in
 * hilt-android 2.51, so it cannot be listed here; the component still has its two methods.)
 */
public abstract class ActivityEntryPoints implements ActivityComponent, MainActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {

}
