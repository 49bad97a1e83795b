/*
 * Hilt base class for the soft paywall, over PaywallFragment. Either onAttach overload first runs
 * injectIfNeeded() to wrap the host context. Then, once per instance, it casts
 * generatedComponent() to FragmentInjector and calls injectSoftPaywall with this fragment.
 * getContext() returns the wrapper and onGetLayoutInflater() clones the inflater around a new one.
 * The ViewModel factory is passed through DefaultViewModelFactories. A subclass other than
 * SoftPaywallFragment would fail the cast in the injection step.
 */
package com.braterel.obvivan.ui.paywall;

import app.base.FragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_SoftPaywallFragment extends PaywallFragment implements GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        // The framework's older callback, so its super-call check passes.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Allows the attach if no wrapper exists yet, or if the existing wrapper's activity is the
        // one now attaching. Anything else throws IllegalStateException.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Reached from both overloads. injectedFlag stays true once set, so injectSoftPaywall is
        // not repeated.
        if(!injectedFlag){
            injectedFlag  = true;
            ((FragmentInjector) generatedComponent()).injectSoftPaywall(
                    (SoftPaywallFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((FragmentInjector) generatedComponent()).injectSoftPaywall(
                    (SoftPaywallFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and injected false, callers get null. In every other case they get
        // the wrapper, created first if needed.
        if (super.getContext() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning gives the inflater a context wrapper that links inflated views to this fragment.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only alongside the first wrapper, from that moment's base context. getContext()
            // reads it later.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // Only the thread that finds componentManager still null inside the lock builds it. Other
        // threads reuse the published manager.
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
        // Hilt's fragment factory wraps the inherited one, which remains the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
