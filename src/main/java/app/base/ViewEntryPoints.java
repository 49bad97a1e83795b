package app.base;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Declares no members. It only gathers the view-model-component interfaces into one type: the map
 * of view model providers that hilt's HiltViewModelFactory reads.
 */
public abstract class ViewEntryPoints implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

}
