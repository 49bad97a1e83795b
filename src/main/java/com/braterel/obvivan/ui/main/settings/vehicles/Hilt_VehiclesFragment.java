/*
 * Wires the vehicles settings fragment into Hilt's fragment component. generatedComponent() builds
 * one FragmentComponentManager lazily under componentLock. Both onAttach overloads create the
 * context wrapper through injectIfNeeded() and then run a once-only block guarded by injectedFlag.
 * getContext() and onGetLayoutInflater() hand out that wrapper in place of the plain host context.
 * The default ViewModel factory is wrapped through DefaultViewModelFactories.
 */
package com.braterel.obvivan.ui.main.settings.vehicles;

import app.base.FragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_VehiclesFragment<T extends androidx.viewbinding.ViewBinding> extends
        ScrolledBindingFragment<T> implements GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected;

    @Override
    public final void onAttach(Activity activity) {
        // The framework's older callback, so its super-call check passes.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Throws IllegalStateException when an earlier attach left a wrapper whose activity
        // differs from the one now attaching, as with a retained fragment moved to a recreated
        // activity. The first attach passes because the wrapper is still null.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Both overloads can run for one attach, so injectedFlag keeps this block to a single pass
        // per instance.
        if(!injectedFlag){
            injectedFlag  = true;
            FragmentInjector component = (FragmentInjector) this.generatedComponent();
            VehiclesFragment fragment = (VehiclesFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            FragmentInjector component = (FragmentInjector) this.generatedComponent();
            VehiclesFragment fragment = (VehiclesFragment) this;
            component.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless injected is true. injected can only become true
        // inside injectIfNeeded(), after the wrapper is set.
        if (super.getContext() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper tied to this fragment lets views inflated here reach
        // the fragment's component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This is worked out once, when the wrapper is created. getContext() reads it to
            // decide whether to answer null when the base context is gone.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // A volatile read plus a second check under the lock means at most one manager is created,
        // even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
       // The inherited factory is kept as the fallback, and Hilt's fragment factory is layered
       // over it.
       return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
