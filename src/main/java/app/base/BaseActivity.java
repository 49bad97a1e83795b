/*
 * Base for hilt-injected activities. The constructor registers a listener that injects the
 * activity once a context exists. A lazily built ActivityComponentManager supplies the component,
 * the view model factory and the retained saved-state holder. onCreate sets up that holder and
 * onDestroy clears it.
 */
package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked lock in getComponentManager never hands another thread a
     * partly built manager; componentLock is used only there.
     */
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder injectViewModel;

    public BaseActivity() {
        // The listener is added in the constructor so it is in place before ComponentActivity
        // dispatches context availability during super.onCreate. Fields are therefore injected
        // before any subclass code that runs after that call.
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    public final ActivityComponentManager getComponentManager() {
        // The first caller creates the manager under the lock, and the second null check stops a
        // racing caller from creating another one.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) cachedComponentManager = new ActivityComponentManager(this);
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // The activity component's view model keys and builder wrap the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained holder is fetched only when the application implements
        // GeneratedComponentManager. Otherwise injectViewModel stays null, which onDestroy allows
        // for.
        if (getApplication() instanceof GeneratedComponentManager) {
            injectViewModel = getComponentManager().getSavedStateHandleHolder();

            // The retained holder gets the default creation extras only once
            if (injectViewModel.isInvalid())
                injectViewModel.setExtras(getDefaultViewModelCreationExtras());

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (injectViewModel != null)
            injectViewModel.clear();
    }
}
