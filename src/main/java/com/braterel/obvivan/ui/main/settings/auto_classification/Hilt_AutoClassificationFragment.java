package com.braterel.obvivan.ui.main.settings.auto_classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

import obvivan.autoclassification.FragmentComponent;

/**
 * Hilt base for AutoClassificationFragment: wraps the attach context, builds the component lazily
 * and runs the injection step at most once.
 */
public abstract class Hilt_AutoClassificationFragment<T extends O0.a_2> extends ScrolledBindingFragment<T> implements M6.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextInjected;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void E(Activity activity) {
        // O is set before the context check, so it is true even when that check does not pass.
        O = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must bring the same activity the existing wrapper was built from; a
        // first attach passes because the wrapper is still null.
        A5.a_2.e(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Both E and F reach this block; the flag keeps the injection step to a single run.
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) e();
            AutoClassificationFragment fragment = (AutoClassificationFragment) this;
            // No members to inject
            component.getClass();
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) e();
            AutoClassificationFragment fragment = (AutoClassificationFragment) this;
            // No members to inject
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater inflater = super.L(bundle);
        // Views inflated through this inflater get a context wrapper tied to this fragment, not
        // the bare inflater context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked locking: volatile on componentManager makes the fully built instance
        // visible to other threads.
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
     * Only the first call builds the wrapper, so later calls keep the context seen at first
     * attach.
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
        // Before attach this returns null unless the base context was marked injected; otherwise
        // it returns the wrapper, never the base context.
        if (super.n() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
