/*
 * Gathers the SavedStateHandle and ViewModelLifecycle that hilt supplies for one view model. It
 * builds a ViewModelComponent from them together with the app and retained components fixed at
 * construction.
 */
package app.builder;

import androidx.lifecycle.SavedStateHandle;

import app.base.ActivityRetainedComponent;
import app.base.AppComponent;
import app.base.ViewModelComponent;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Builds the view-model component that hilt's HiltViewModelFactory asks for each view model it
 * creates, with that view model's SavedStateHandle.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent retainedComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(AppComponent appComponent, ActivityRetainedComponent retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    /**
     * This must run before build(), because the handle is read there. A builder that never
     * received one passes null into the component.
     */
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    /**
     * Returns this like the other setter. Either setter may come first, since build() reads the
     * fields only at the end.
     */
    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponent(appComponent, retainedComponent, savedStateHandle);
    }
}
