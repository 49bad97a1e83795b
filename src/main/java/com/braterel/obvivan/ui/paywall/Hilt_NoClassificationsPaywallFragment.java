package com.braterel.obvivan.ui.paywall;

import paywallinjection.NoClassificationsPaywallComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt base for the no-classifications paywall; the cast in the injection step requires the
 * instance to be a NoClassificationsPaywallFragment.
 */
public abstract class Hilt_NoClassificationsPaywallFragment extends PaywallFragment implements M6.b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean injected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // First attach has no wrapper and passes; a later attach must reuse the same activity, or
        // this check fails with the retained-fragment message.
        A5.a_2.e(
                wrapperContext == null || f_2.b(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // This flag is shared with F, so whichever attach path runs first performs the injection
        // and the other skips it.
        if(!injectedFlag){
            injectedFlag  = true;
            ((NoClassificationsPaywallComponent)this.e()).injectNoClassificationsPaywallFragment(
                    (NoClassificationsPaywallFragment) this);
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ((NoClassificationsPaywallComponent) this.e()).injectNoClassificationsPaywallFragment(
                    (NoClassificationsPaywallFragment) this);
        }
    }

    @Override
    public final Context n() {
        // Until attached or injected there is no context to wrap, so null is returned.
        if (super.n() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater L(Bundle savedInstanceState) {
        LayoutInflater inflater = super.L(savedInstanceState);
        // Inflated views get the wrapper, so lookups from their context go through this fragment's
        // component.
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            injected = G6.a_2.a(super.n());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object e() {
        // Second null check inside the lock stops two threads from each creating a manager.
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
