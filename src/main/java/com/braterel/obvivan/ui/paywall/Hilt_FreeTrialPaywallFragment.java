/*
 * Hilt base class for the free-trial paywall, built on PaywallFragment. On attach,
 * injectIfNeeded() builds a FragmentContextWrapper over the host context. The first attach then
 * casts the lazily created component to FragmentInjector and calls injectFreeTrialPaywall with
 * this instance. getContext() and onGetLayoutInflater() return or use that wrapper, and the
 * ViewModel factory is wrapped by DefaultViewModelFactories. The subclass must be
 * FreeTrialPaywallFragment, because the injection step casts this to it.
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

public abstract class Hilt_FreeTrialPaywallFragment extends PaywallFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Prevents reuse across activities. A wrapper from an earlier attach must belong to the
        // same activity, or IllegalStateException is thrown.
        dagger.hilt.internal.Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Injection happens once. A second attach callback, or a later reattach, finds
        // injectedFlag already true.
        if(!injectedFlag){
            injectedFlag  = true;
            ((FragmentInjector) generatedComponent()).injectFreeTrialPaywall(
                            (FreeTrialPaywallFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((FragmentInjector) generatedComponent()).injectFreeTrialPaywall(
                    (FreeTrialPaywallFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // null comes back only while there is no base context and injected is still false.
        // Otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned so that layouts inflated for this fragment get a context linked
        // to it.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the base context when the wrapper is first created and is not
            // worked out again.
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking on the fast path. The check inside the synchronized block
        // stops a racing thread from building a second manager.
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
        // The inherited factory becomes the fallback behind Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
