package com.braterel.obvivan.ui.paywall;

import paywallinjection.FreeTrialPaywallComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt base for the free-trial paywall; injection targets FreeTrialPaywallFragment, so only that
 * subclass may extend it.
 */
public abstract class Hilt_FreeTrialPaywallFragment extends PaywallFragment implements M6.b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Reattaching to a different activity trips this check, since the stored wrapper was built
        // on the earlier context.
        A5.a_2.e(
                wrapperContext == null || f_2.b(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // E and F share this flag, so the fragment is injected exactly once per instance.
        if(!injectedFlag){
            injectedFlag  = true;
            ((FreeTrialPaywallComponent)this.e()).injectFreeTrialPaywallFragment(
                            (FreeTrialPaywallFragment) this);
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((FreeTrialPaywallComponent) this.e()).injectFreeTrialPaywallFragment(
                    (FreeTrialPaywallFragment) this);
        }
    }

    @Override
    public final Context n() {
        // Null only before any base context exists and before injection; otherwise the Hilt
        // wrapper is returned.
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
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            // The injected result is computed once, together with the wrapper, and never updated
            // afterwards.
            injected = G6.a_2.a(super.n());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object e() {
        // Lazy manager creation under double-checked locking; volatile makes the fully built
        // manager visible to other threads.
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
