/*
 * Wires a binding fragment into Hilt. The first onAttach, through either overload, creates a
 * context wrapper from the host context. It then obtains the component, creating the manager if
 * needed, and passes the fragment, cast to IntroPageOneFragment, to injectIntroPageOne. The
 * injected flag makes later attaches skip injection, while the cached wrapper is what getContext
 * returns and what the layout inflater is cloned with. The ViewModel factory defaults to Hilt's
 * fragment factory wrapped around the superclass's.
 */
package com.braterel.obvivan.ui.intro.page_one;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.base.FragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class Hilt_IntroPageOneFragment<T extends ViewBinding> extends BindingBaseFragment<T> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public FragmentContextWrapper contextWrapper;
    public boolean hasContextWrapper;
    public final Object componentLock = new Object();
    /**
     * Not volatile; it is read and written only from the onAttach overloads.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        // The deprecated overload calls super too, which passes the fragment's
        // super-call check.
        super.onAttach(activity);
        FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // If a wrapper already exists and its activity differs from the one now attaching, this
        // throws IllegalStateException; a first attach always passes because the wrapper is still
        // null.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextWrapper();
        if (this.injected) {
            return;
        }
        // Flag first, then injection, so either onAttach overload injects at most once per
        // instance; the cast below fails with ClassCastException for a subclass other than
        // IntroPageOneFragment.
        this.injected = true;
        ((FragmentInjector) generatedComponent()).injectIntroPageOne((IntroPageOneFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) generatedComponent()).injectIntroPageOne((IntroPageOneFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // M6.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The lock is taken only while no manager exists, and the re-check inside it keeps two
            // racing threads from creating two managers.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory, so ViewModels that Hilt does not provide
        // are still created by that one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // After detach, super.getContext() is null; the method then returns null unless
        // hasContextWrapper is true, in which case the earlier wrapper keeps being returned.
        if (super.getContext() == null && !this.hasContextWrapper) {
            return null;
        }
        injectContextWrapper();
        return this.contextWrapper;
    }

    public final void injectContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
