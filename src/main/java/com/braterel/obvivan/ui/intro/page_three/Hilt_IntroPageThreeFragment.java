/*
 * Hilt injection base for the page three fragment. The first onAttach lazily builds a context
 * wrapper, then injects the fragment once through a component that is itself created lazily under
 * a lock. getContext and the layout inflater hand out wrapped contexts, and the default view model
 * factory is wrapped by Hilt's fragment factory.
 */
package com.braterel.obvivan.ui.intro.page_three;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.base.FragmentInjector;

public abstract class Hilt_IntroPageThreeFragment<T extends androidx.viewbinding.ViewBinding> extends BindingBaseFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public FragmentContextWrapper contextWrapper;
    public boolean contextIsFromParent;
    /**
     * Volatile and paired with componentLock for double-checked creation: the outer null check
     * skips locking after the first call, and the inner one stops two threads from each building a
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection happens at most once per instance even if
     * both are called.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper existingWrapper = this.contextWrapper;
        // A second attach is accepted only if it comes from the activity the existing wrapper
        // belongs to; otherwise it fails with this message.
        dagger.hilt.internal.Preconditions.checkState(existingWrapper == null || FragmentComponentManager.findActivity(existingWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectIntroPageThree((IntroPageThreeFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectIntroPageThree((IntroPageThreeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context that wraps the fragment, not the bare
        // inflater's context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null, unless the flag read in injectIfNeeded reports
        // the fix disabled; in that case the stored wrapper is returned.
        if (super.getContext() == null && !this.contextIsFromParent) {
            return null;
        }
        injectIfNeeded();
        return this.contextWrapper;
    }

    public final void injectIfNeeded() {
        // Runs once: after the wrapper exists, later calls do nothing, so the flag keeps the value
        // read at that first call.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextIsFromParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
