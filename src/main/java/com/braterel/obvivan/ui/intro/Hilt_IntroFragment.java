package com.braterel.obvivan.ui.intro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import A5.VehicleMapper;
import G6.FragmentContextChecker;
import J6.DefaultViewModelFactories;
import M6.GeneratedComponentManager;
import O0.BindingHolder;

import Y5.IntroListener;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Injection base for IntroFragment. It builds the component lazily, injects only on the first
 * attach, and hands out a context wrapper tied to this fragment.
 */
public abstract class Hilt_IntroFragment<T extends BindingHolder> extends BindingBaseFragment<T> implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean hasContextWrapper;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        // This overload does not call super, so it sets mCalled itself to pass the fragment's
        // super-call check.
        this.mCalled = true;
        ViewComponentManager$FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // A fragment re-attached to a different activity would keep a wrapper bound to the old
        // one, so this check fails in that case.
        VehicleMapper.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextWrapper();
        // Both onAttach overloads can run for the same attach; the flag keeps injection to one
        // time.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((IntroListener) generatedComponent()).bindIntroFragment((IntroFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((IntroListener) generatedComponent()).bindIntroFragment((IntroFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context that carries the fragment.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override // M6.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the unlocked read see a fully built
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context yet and no earlier wrapper, this returns null instead of a wrapper
        // around null.
        if (super.getContext() == null && !this.hasContextWrapper) {
            return null;
        }
        injectContextWrapper();
        return this.contextWrapper;
    }

    public final void injectContextWrapper() {
        // The wrapper is built once and reused on later attaches; hasContextWrapper keeps the
        // checker's result for that first base context.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.hasContextWrapper = FragmentContextChecker.check(super.getContext());
        }
    }
}
