/*
 * Hilt base class for SelectVehicleBottomDialog. On the first onAttach it wraps the host context,
 * lazily creates the FragmentComponentManager and fetches the FragmentInjector component, but it
 * injects nothing. getContext and onGetLayoutInflater return the wrapped context so inflated views
 * can reach the component, and getDefaultViewModelProviderFactory routes view models through
 * Hilt's fragment factory.
 */
package com.braterel.obvivan.ui.base.selector.select_vehicle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.base.FragmentInjector;

public abstract class Hilt_SelectVehicleBottomDialog<T extends androidx.viewbinding.ViewBinding> extends BindingBottomDialog<T>
        implements GeneratedComponentManager {
    /**
     * Created once by initContextWrapper; a later attach to an Activity must resolve to the same
     * activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix; when true, getContext returns the wrapper even after the
     * base context is gone.
     */
    public boolean hasHiltParent;
    /**
     * volatile so that threads reading it outside the lock in generatedComponent see a completely
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Limits the component lookup to the first onAttach, whichever overload runs first.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A retained dialog attached to a new activity would keep a wrapper for the old one, so
        // this check throws.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The cast fails immediately if the component is not a FragmentInjector.
            FragmentInjector injector =
                    (FragmentInjector) generatedComponent();
            SelectVehicleBottomDialog dialog = (SelectVehicleBottomDialog) this;
            // Nothing is injected into this dialog; only the null check on the component remains.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The Context overload skips the same-activity check, so only the Activity overload
        // enforces it.
        initContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector =
                    (FragmentInjector) generatedComponent();
            SelectVehicleBottomDialog dialog = (SelectVehicleBottomDialog) this;
            // Nothing is injected into this dialog; only the null check on the component remains.
            injector.getClass();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a Hilt wrapper context lets views inflated in this dialog
        // reach the fragment's component.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));

    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids taking the lock on every call, and the inner check stops a second
        // manager from being created during a race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Without a base context and without the flag, it behaves like a plain fragment and
        // returns null.
        if (super.getContext() == null && !hasHiltParent) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Idempotent: only the first call builds the wrapper and reads the flag.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // ClassCastException here if createContextWrapper ever returns a different Context
            // type.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
