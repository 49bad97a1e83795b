package com.braterel.obvivan.ui.main.settings.vehicles;

import vehiclesinjection.VehiclesFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt base for the vehicles screen; keeps one context wrapper and one lazily created component
 * manager per instance.
 */
public abstract class Hilt_VehiclesFragment<T extends O0.a_2> extends
        ScrolledBindingFragment<T> implements M6.b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile f_2 componentManager;
    public boolean injected;

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapperContext = this.componentContext;
        // Passes on first attach, when no wrapper exists, or when the wrapper's base is the same
        // activity; a retained fragment moved to another activity fails.
        A5.a_2.e(
                wrapperContext == null || f_2.b(wrapperContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Shared with F, so whichever attach callback runs first performs injection and the other
        // skips it.
        if(!injectedFlag){
            injectedFlag  = true;
            VehiclesFragmentComponent component = (VehiclesFragmentComponent) this.e();
            VehiclesFragment fragment = (VehiclesFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            VehiclesFragmentComponent component = (VehiclesFragmentComponent) this.e();
            VehiclesFragment fragment = (VehiclesFragment) this;
            component.getClass();
        }
    }

    @Override
    public final Context n() {
        // Null only while detached and never injected; afterwards the wrapper is returned even if
        // the base context is gone.
        if (super.n() == null && !injected) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater L(Bundle savedInstanceState) {
        LayoutInflater inflater = super.L(savedInstanceState);
        // Cloning with the wrapper gives inflated views the fragment-scoped context instead of the
        // activity's.
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        if (componentContext == null) {
            // Built once; later calls keep this wrapper even if super.n() changes.
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            injected = G6.a_2.a(super.n());
        }
    }

    public boolean injectedFlag = false;

    @Override
    public final Object e() {
        // The volatile field and the second check under the lock guarantee one manager even with
        // concurrent first calls.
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
