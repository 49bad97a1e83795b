/*
 * Hilt base for the distance-unit bottom dialog: it owns the dialog's dependency component and
 * wraps its context and layout inflater so code inside sees Hilt's fragment context. The component
 * manager is built lazily under a lock, and the context wrapper is created once, on first attach
 * or first getContext call. Attach then asks the component for the FragmentInjector, at most once
 * per instance because of the injected flag. View models get Hilt's factory layered over the
 * superclass one.
 */
package com.braterel.obvivan.ui.main.settings.distance_unit;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.base.FragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DistanceUnitDialog<T extends androidx.viewbinding.ViewBinding> extends BindingBottomDialog<T> implements GeneratedComponentManager {

    /**
     * Created once by initializeComponentContext and kept for the instance's life; the Activity
     * overload of onAttach compares the activity it wraps against the one now attaching.
     */
    public FragmentContextWrapper componentContext;

    /**
     * Read from the base context only when the wrapper is first made, so it stays false until
     * then.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * Set before the component is asked, so a second attach returns before reaching it.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking so the component manager is created once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        // The framework's older callback, so its super-call check passes.
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.componentContext;
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before injection, so from here on getContext hands out the wrapper.
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The cast throws ClassCastException if the component does not implement FragmentInjector.
        FragmentInjector distanceUnitInjector = (FragmentInjector) generatedComponent();
        final DistanceUnitDialog distanceUnitDialog = (DistanceUnitDialog) this;
        // The dialog has no injected members; only the component is checked for null.
        distanceUnitInjector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentInjector distanceUnitInjector = (FragmentInjector) generatedComponent();
        final DistanceUnitDialog distanceUnitDialog = (DistanceUnitDialog) this;
        // The dialog has no injected members; only the component is checked for null.
        distanceUnitInjector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a Hilt wrapper of this fragment, so views inflated for the
        // dialog resolve dependencies through it.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With the fix not disabled, a detached dialog reports null like a plain fragment instead
        // of the kept wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
