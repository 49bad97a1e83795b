/*
 * Base for the main screen fragment that connects it to a Hilt fragment component and wraps both
 * its context and its layout inflater. Each onAttach overload first builds the context wrapper
 * through injectIfNeeded. It then resolves the component once, guarded by the injected flag.
 * generatedComponent creates the component manager lazily under componentLock. getContext,
 * onGetLayoutInflater and the default ViewModel factory all go through that component-aware
 * context.
 */
package com.braterel.obvivan.ui.main;

import app.base.FragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MainFragment<T extends ViewBinding> extends BindingBaseFragment<T>
        implements GeneratedComponentManager<Object> {

    /**
     * Wrapper around the fragment's own context. injectIfNeeded creates it once, and getContext
     * returns it from then on.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Copied from the get-context flag. When true, getContext keeps returning the cached wrapper
     * even after the fragment's own context has become null.
     */
    public boolean contextAvailable;
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a fully built manager that
     * another thread wrote.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps the component lookup in onAttach to at most once per fragment instance, although
     * onAttach can run again after a detach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = componentContext;
        // On a repeat attach, the existing wrapper must belong to the same activity. Attaching to
        // a different one fails this check instead of reusing a stale context.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector component = (FragmentInjector) generatedComponent();
            MainFragment fragment = (MainFragment) this;
            // Only getClass is called on the component, so no members are injected into
            // MainFragment here. A null component would throw at this call.
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            FragmentInjector component = (FragmentInjector) generatedComponent();
            MainFragment fragment = (MainFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a component-aware wrapper, so views inflated for this
        // fragment get that context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The first null check skips the lock on the common path, and the
        // second stops two threads from each creating a manager.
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
        // Wraps the superclass factory, so ViewModels requested through the default provider can
        // be built via the Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only while the fragment has no context and the flag is off. Otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    public final void injectIfNeeded() {
        // Runs once. Later calls see a non-null wrapper and do nothing, so the wrapper and the
        // flag both reflect the first context seen.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
