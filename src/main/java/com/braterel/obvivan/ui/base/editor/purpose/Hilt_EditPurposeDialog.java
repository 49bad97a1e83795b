/*
 * Hilt base for the purpose-editing bottom dialog. It keeps one lazily created
 * FragmentComponentManager, one context wrapper and an injected flag. E and F share the attach
 * steps: build the wrapper if absent, then enter the guarded block once, casting e() to
 * EditPurposeDialog_GeneratedInjector. L, n and l expose the wrapper and Hilt's view-model factory
 * in the same way as the other dialog bases.
 */
package com.braterel.obvivan.ui.base.editor.purpose;

import M6.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import purposedi.EditPurposeDialog_GeneratedInjector;

public abstract class Hilt_EditPurposeDialog<T extends ViewBinding> extends BindingBottomDialog<T> implements b_2 {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper fragmentContext;
    public boolean hasActivityContext;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final void E(Activity activity) {
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapper = fragmentContext;
        // Passes Preconditions.e a condition that is true when no wrapper exists yet, or when the
        // existing wrapper's activity matches the one given. A wrapper tied to another activity
        // makes it false.
        Preconditions.e(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Must follow the check: once the wrapper is set here it is never replaced.
        initializeFragmentContext();
        // The flag is set before anything else in the block, so re-entry through the other
        // overload skips it.
        if (!injected) {
            injected = true;
            EditPurposeDialog_GeneratedInjector injector = (EditPurposeDialog_GeneratedInjector) e();
            EditPurposeDialog dialog = (EditPurposeDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final void F(Context context) {

        super.F(context);
        // Mirrors E without the activity comparison; the guarded block still runs at most once per
        // instance.
        initializeFragmentContext();
        if (!injected) {
            injected = true;
            EditPurposeDialog_GeneratedInjector injector = (EditPurposeDialog_GeneratedInjector) e();
            EditPurposeDialog dialog = (EditPurposeDialog) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater L(Bundle bundle) {

        LayoutInflater inflater = super.L(bundle);
        // The clone's context is a fresh wrapper around the inflater and this dialog, so inflated
        // views resolve through it.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {

        // Checked without the lock first for speed. The lock plus the repeated test ensure only
        // one manager is ever assigned.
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
        // Hilt's fragment factory wraps the default from super.l(), which it uses as the fallback
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.l());
    }

    @Override
    public final Context n() {
        // Null comes back only when both super.n() is null and hasActivityContext is false. In
        // every other case the wrapper is returned.
        if ((super.n() == null) && (!hasActivityContext)) {
            return null;
        }
        initializeFragmentContext();
        return fragmentContext;
    }

    public final void initializeFragmentContext() {
        if (fragmentContext == null) {
            // Only the first call builds the wrapper; later calls find it set and do nothing.
            fragmentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            // Read once alongside the wrapper, from FragmentGetContextFix, and never refreshed.
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.n());
        }
    }
}
