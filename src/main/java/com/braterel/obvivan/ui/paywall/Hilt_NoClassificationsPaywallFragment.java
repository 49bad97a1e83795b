/*
 * Hilt base class for the no-classifications paywall, layered over PaywallFragment. Attaching
 * creates a FragmentContextWrapper through injectIfNeeded(). The first attach then uses the lazily
 * built component, cast to FragmentInjector, to call injectNoClassificationsPaywall on this
 * instance. getContext() and onGetLayoutInflater() serve that wrapper, and the ViewModel factory
 * is wrapped with DefaultViewModelFactories. Only NoClassificationsPaywallFragment may extend it,
 * since this is cast to that type during injection.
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

public abstract class Hilt_NoClassificationsPaywallFragment extends PaywallFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // When a wrapper was already made for one activity, attaching to another throws
        // IllegalStateException. With no wrapper yet, the check passes.
        dagger.hilt.internal.Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Both onAttach overloads lead here, and injectedFlag means injectNoClassificationsPaywall
        // runs only once per instance.
        if(!injectedFlag){
            injectedFlag  = true;
            ((FragmentInjector) generatedComponent()).injectNoClassificationsPaywall(
                    (NoClassificationsPaywallFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((FragmentInjector) generatedComponent()).injectNoClassificationsPaywall(
                    (NoClassificationsPaywallFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // The wrapper is returned once any base context exists or injected is true. Only the
        // not-yet-attached case with injected false yields null.
        if (super.getContext() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater get a context wrapper bound to this fragment.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken from the base context at the moment the wrapper is made. getContext() relies
            // on it to choose between null and the wrapper.
            injected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object generatedComponent() {
        // Two null checks around componentLock, with a volatile field, give one shared manager
        // without locking on every call.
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
        // Hilt's fragment factory is placed in front, and the inherited factory serves as its
        // fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
