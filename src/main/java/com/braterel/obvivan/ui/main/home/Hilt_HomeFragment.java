/*
 * Base for the home fragment that connects it to a Hilt fragment component and injects
 * HomeFragment's members on the first attach. Each onAttach overload builds the context wrapper
 * through injectIfNeeded, then calls injectHome once, guarded by the injected flag.
 * generatedComponent creates the component manager lazily under componentLock. getContext,
 * onGetLayoutInflater and the default ViewModel factory all use that component-aware context.
 */
package com.braterel.obvivan.ui.main.home;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.base.FragmentInjector;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_HomeFragment<T extends androidx.viewbinding.ViewBinding> extends BindingBaseFragment<T>
        implements GeneratedComponentManager {

    /**
     * Component-aware wrapper around the fragment's context, built once and returned by getContext
     * afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * When true, getContext returns the cached wrapper even after the fragment's own context is
     * gone.
     */
    public boolean contextAvailable;
    /**
     * Volatile, so the lock-free check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // A second attach must be to the same activity the wrapper already holds. A different
        // activity fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // The flag is set before injectHome, so a later attach on the same instance does not
        // inject HomeFragment's members a second time.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectHome((HomeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectHome((HomeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive a wrapper tied to this fragment's component instead of the plain
        // inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The outer check avoids locking once the manager exists, and the
        // inner one stops a second manager from being created by a racing thread.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Null is returned only when the fragment has no context and the flag is false. In all
        // other cases the wrapper is returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    public final void injectIfNeeded() {
        // Only the first call builds the wrapper and sets the flag. Later calls leave both
        // unchanged.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
