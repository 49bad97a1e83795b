package com.braterel.obvivan.ui.auth;

import M6.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import authdi.LoginFragment_GeneratedInjector;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for LoginFragment that creates its Hilt component on first use and hands out a context
 * wrapper bound to this fragment, so views and view models resolve through that component.
 */
public abstract class Hilt_LoginFragment<T extends ViewBinding> extends BindingBaseFragment<T> implements b_2 {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper fragmentContext;
    public boolean hasActivityContext;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final void E(Activity activity) {
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapper = fragmentContext;
        // The condition holds only on the first attach or on re-attach to the same activity; a
        // wrapper already bound to a different activity fails the check.
        Preconditions.e(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeFragmentContext();
        // Both attach overloads reach this block, so the flag makes the component lookup run once
        // per instance.
        if (!injected) {
            injected = true;
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) e();
            LoginFragment fragment = (LoginFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void F(Context context) {

        super.F(context);
        initializeFragmentContext();
        if (!injected) {
            injected = true;
            LoginFragment_GeneratedInjector injector = (LoginFragment_GeneratedInjector) e();
            LoginFragment fragment = (LoginFragment) this;
            injector.getClass();
        }
    }
    @Override
    public final LayoutInflater L(Bundle bundle) {

        LayoutInflater inflater = super.L(bundle);
        // Inflated views get a context wrapper tied to this fragment, so a view built from this
        // inflater can reach the fragment's component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {

        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads from each creating a manager.
        if (componentManager == null) {
            final Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory l() {

        return DefaultViewModelFactories.getFragmentFactory(this, super.l());
    }

    @Override
    public final Context n() {
        // With no underlying context, null is returned unless hasActivityContext was set when the
        // wrapper was built; in that case the cached wrapper is still returned.
        if ((super.n() == null) && (!hasActivityContext)) {
            return null;
        }
        initializeFragmentContext();
        return fragmentContext;
    }

    public final void initializeFragmentContext() {
        // The wrapper and the flag are set once and then reused; later calls never rebuild them.
        if (fragmentContext == null) {
            fragmentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.n());
        }
    }
}
