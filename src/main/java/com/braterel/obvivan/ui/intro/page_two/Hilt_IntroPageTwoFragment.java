/*
 * Hilt wiring for the page two fragment: a lazy context wrapper, one-time injection through
 * AppComponent on the first onAttach, a component manager created lazily and used through e, a
 * wrapped inflater context and a wrapped default view model factory.
 */
package com.braterel.obvivan.ui.intro.page_two;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import components.AppComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class Hilt_IntroPageTwoFragment<T extends O0.a_2> extends BindingBaseFragment<T> implements M6.b_2 {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextIsFromParent;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        mCalled = true;
        ViewComponentManager$FragmentContextWrapper existingWrapper = this.contextWrapper;
        // A re-attach passes only if the existing wrapper belongs to this same activity.
        A5.a_2.e(existingWrapper == null || FragmentComponentManager.findActivity(existingWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            // The injected flag is shared with the Context overload, so injection runs at most
            // once per instance.
            this.injected = true;
            ((AppComponent) e()).inject((IntroPageTwoFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((AppComponent) e()).inject((IntroPageTwoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new wrapper around the fragment, while getContext
        // returns the single wrapper made in injectIfNeeded.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked creation under componentLock with a volatile field; later calls skip the
        // lock and delegate straight to the stored manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no host context the result is null unless contextIsFromParent is true; then the
        // stored wrapper is returned.
        if (super.getContext() == null && !this.contextIsFromParent) {
            return null;
        }
        injectIfNeeded();
        return this.contextWrapper;
    }

    public final void injectIfNeeded() {
        // Only the first call builds the wrapper and sets contextIsFromParent; after that nothing
        // changes.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
            this.contextIsFromParent = G6.a_2.a(super.getContext());
        }
    }
}
