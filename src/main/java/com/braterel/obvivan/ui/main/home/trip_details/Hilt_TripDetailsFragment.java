/*
 * Provides Hilt dependency injection for TripDetailsFragment. Both onAttach overloads create a
 * context wrapper once and inject the fragment once through the lazily built component. getContext
 * and the layout inflater return that wrapper, so views and lookups go through the Hilt component.
 * The component manager is created lazily under a lock. The injected flag ensures the fragment is
 * injected only once, whichever onAttach overload runs first.
 */
package com.braterel.obvivan.ui.main.home.trip_details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

import app.base.FragmentInjector;

public abstract class Hilt_TripDetailsFragment<T extends ViewBinding> extends BindingBaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach and then reused by getContext and by later attaches.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * The field is volatile so the double-checked creation in generatedComponent reads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The flag prevents a second injection when the fragment is attached again or both onAttach
     * overloads run.
     */
    public boolean injected = false;

    /**
     * Creates the wrapper only if none exists, so later calls keep the first wrapper and the first
     * value of the fix flag.
     */
    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // If a wrapper exists from an earlier attach to a different activity, the state check
        // below fails with an IllegalStateException.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).attach((TripDetailsFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The double-checked locking creates at most one manager, even if several threads call
        // this at once.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default view model factory is wrapped so that Hilt view models get their
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).attach((TripDetailsFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, null is returned unless the fix is disabled, in which
        // case the stored wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapped context, so views inflated for this fragment see
        // the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
