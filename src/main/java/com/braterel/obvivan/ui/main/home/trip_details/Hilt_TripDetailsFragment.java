package com.braterel.obvivan.ui.main.home.trip_details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import di.FragmentInjector;

/**
 * Hilt base for TripDetailsFragment that wraps the fragment context and injects the fragment once.
 */
public abstract class Hilt_TripDetailsFragment<T extends O0.a_2> extends BindingBaseFragment<T> implements M6.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * The field is volatile so the double-checked locking in e() hands other threads a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is built only once; later calls keep it whatever super.n() returns by then.
     */
    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            this.disableGetContextFix = G6.a_2.a(super.n());
        }
    }

    @Override
    public final void E(Activity activity) {
        O = true;
        boolean sameContext = true;
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // sameContext becomes false only when a wrapper already exists and resolves to a different
        // activity than the one now attaching.
        if (wrapper != null && FragmentComponentManager.b(wrapper) != activity) {
            sameContext = false;
        }
        A5.a_2.e(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Both attach overloads may run, and this flag keeps injection to a single time.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) e()).injectTripDetailsFragment((TripDetailsFragment) this);
        }
    }

    @Override
    public final Object e() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public final L_2.b_2 l() {
        return J6.a_2.a(this, super.l());
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) e()).injectTripDetailsFragment((TripDetailsFragment) this);
        }
    }

    @Override
    public final Context n() {
        // With no base context this returns null, unless disableGetContextFix is set; in that case
        // the wrapper is built and returned.
        if (super.n() == null && !this.disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater inflater = super.L(bundle);
        // Views inflated here get a context that wraps this fragment rather than the plain host
        // context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
