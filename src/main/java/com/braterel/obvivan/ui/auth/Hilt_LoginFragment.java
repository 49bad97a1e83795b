/*
 * Connects the login fragment to Hilt. It builds one component manager per fragment, wraps the
 * fragment's context once, and injects the fragment on its first attach. Both attach overloads
 * follow the same order: wrap the context, then, only while injected is false, cast
 * generatedComponent() to FragmentInjector and call injectLogin. getContext and the layout
 * inflater both hand out the wrapped context. The default view-model factory is routed through
 * Hilt's fragment factory.
 */
package com.braterel.obvivan.ui.auth;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.FragmentInjector;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginFragment<T extends ViewBinding> extends BindingBaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by generatedComponent under componentLock. It is volatile so a thread that
     * sees it non-null also sees the finished manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper fragmentContext;
    public boolean hasActivityContext;
    /**
     * Set before injecting, so the body runs once per instance even when both attach overloads run
     * or the fragment attaches again.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = fragmentContext;
        // The cached wrapper is never rebuilt, so attaching to an activity other than the one it
        // was made for would leave it pointing at the old one. This check fails in that case.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeFragmentContext();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            LoginFragment fragment = (LoginFragment) this;
            injector.injectLogin(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        initializeFragmentContext();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            LoginFragment fragment = (LoginFragment) this;
            injector.injectLogin(fragment);
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {

        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone see a wrapper tied to this fragment as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {

        if (componentManager == null) {
            final Object lock = componentLock;
            synchronized (lock) {
                // Double-checked locking: the outer test skips the lock once the manager exists,
                // and this inner test stops two threads that both saw null from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is gone and the flag from FragmentGetContextFix
        // is false. With the flag true, the cached wrapper keeps being returned after detach.
        if ((super.getContext() == null) && (!hasActivityContext)) {
            return null;
        }
        initializeFragmentContext();
        return fragmentContext;
    }

    public final void initializeFragmentContext() {
        if (fragmentContext == null) {
            // Runs its body once per instance, so the wrapper and the flag keep their first-attach
            // values.
            fragmentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
