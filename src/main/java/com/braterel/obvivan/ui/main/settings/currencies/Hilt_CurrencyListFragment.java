package com.braterel.obvivan.ui.main.settings.currencies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import currency.ui.CurrencyListComponent;

/**
 * Hilt base for CurrencyListFragment: same lifecycle as the auto classification base, but it
 * really injects members into the fragment.
 */
public abstract class Hilt_CurrencyListFragment<T extends O0.a_2> extends BindingBaseFragment<T> implements M6.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextInjected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void E(Activity activity) {
        O = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A repeated attach must bring the activity the existing wrapper was built from.
        A5.a_2.e(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // E and F both reach this; the flag keeps inject() to one call per fragment instance.
        if (!injected) {
            injected = true;
            ((CurrencyListComponent) e()).inject((CurrencyListFragment) this);
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((CurrencyListComponent) e()).inject((CurrencyListFragment) this);
        }
    }

    @Override
    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater inflater = super.L(bundle);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked locking on componentLock; volatile publishes the built manager to other
        // threads.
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

    /**
     * Only the first call builds the wrapper.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.n();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextInjected = G6.a_2.a(super.n());
        }
    }

    @Override
    public final Context n() {
        // Returns null before attach unless the base context was marked injected.
        if (super.n() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
