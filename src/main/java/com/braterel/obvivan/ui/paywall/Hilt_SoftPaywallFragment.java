package com.braterel.obvivan.ui.paywall;

import paywallinjection.SoftPaywallComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt base for the soft paywall; injection casts to SoftPaywallFragment, so only that class may
 * extend it.
 */
public abstract class Hilt_SoftPaywallFragment extends PaywallFragment implements M6.b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Compares the wrapper's base with the new activity; differing values mean a retained
        // fragment and the check fails.
        A5.a_2.e(
                wrapperContext == null || f_2.b(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Guarded by the flag shared with F, so injection runs once regardless of which callback
        // arrives first.
        if(!injectedFlag){
            injectedFlag  = true;
            ((SoftPaywallComponent)this.e()).injectSoftPaywallFragment(
                    (SoftPaywallFragment) this);
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((SoftPaywallComponent) this.e()).injectSoftPaywallFragment(
                    (SoftPaywallFragment) this);
        }
    }

    @Override
    public final Context n() {
        // No base context and no injection yet means there is nothing to wrap; null is returned.
        if (super.n() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater L(Bundle savedInstanceState) {
        LayoutInflater inflater = super.L(savedInstanceState);
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        // Wrapper and injected flag are set together only here, on the first call.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            injected = G6.a_2.a(super.n());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object e() {
        // Double-checked locking with a volatile field; after the first call no lock is taken.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public final L_2.b_2 l() {
        return J6.a_2.a(this, super.l());
    }
}
