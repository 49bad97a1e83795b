/*
 * Hilt base for the vehicle-editing fragment, built on ScrolledBindingFragment. It lazily creates
 * one FragmentComponentManager, wraps the fragment's context once, and on the first attach casts
 * generatedComponent() to FragmentInjector and calls injectEditVehicle. Both attach overloads
 * share that order. getContext and the layout inflater return the wrapped context, and the
 * view-model factory goes through Hilt's fragment factory.
 */
package com.braterel.obvivan.ui.base.editor.vehicles;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import app.base.FragmentInjector;

public abstract class Hilt_EditVehicleFragment<T extends ViewBinding> extends ScrolledBindingFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Assigned at most once, inside generatedComponent's lock. volatile makes the unlocked read
     * there see a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper fragmentContext;
    public boolean hasActivityContext;
    /**
     * Guards injection so it happens once per instance across both attach overloads and any later
     * reattach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = fragmentContext;
        // The wrapper from a previous attach must belong to the same activity, because
        // initializeFragmentContext never replaces it. A mismatch fails with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Creates the wrapper on the first attach only. It has to exist before injection, which
        // may rely on the fragment's context.
        initializeFragmentContext();
        if (!injected) {
            // The flag is set before calling the injector, so a second attach skips injection.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectEditVehicle((EditVehicleFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        // Same steps as the Activity overload, without the activity check.
        initializeFragmentContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectEditVehicle((EditVehicleFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {

        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the base inflater's settings while swapping in a Hilt context wrapper for
        // this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {

        if (componentManager == null) {
            final Object lock = componentLock;
            synchronized (lock) {
                // Re-tested under the lock so a second thread that also saw null does not build
                // another manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        // Hilt's factory handles the view models it knows and falls back to the factory from
        // super.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {

        // Null only when detached and the FragmentGetContextFix flag is false. Otherwise the
        // cached wrapper is returned, creating it if needed.
        if ((super.getContext() == null) && (!hasActivityContext)) {
            return null;
        }
        initializeFragmentContext();
        return fragmentContext;
    }

    public final void initializeFragmentContext() {
        if (fragmentContext == null) {
            // Guarded by the null test, so the wrapper from the first attach is kept for the
            // fragment's lifetime.
            fragmentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured once with the wrapper. When true, getContext keeps returning the wrapper
            // after super.getContext() becomes null.
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
