/*
 * Hilt base class for SelectPurposeBottomDialog that injects it through the FragmentInjector
 * component. On the first onAttach it builds the context wrapper, gets the component from a lazily
 * created FragmentComponentManager and calls injectSelectPurposeBottomDialog. The wrapped context
 * is also used by getContext and by the layout inflater, and view models are created through
 * Hilt's fragment factory.
 */
package com.braterel.obvivan.ui.base.selector.select_purpose;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.base.FragmentInjector;

public abstract class Hilt_SelectPurposeBottomDialog<T extends androidx.viewbinding.ViewBinding> extends BindingBottomDialog<T>
        implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasHiltParent;
    /**
     * volatile so that the double-checked locking in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads run.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Throws if the dialog is reattached to a different activity, since the wrapper and
        // component belong to the first one.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        // The flag is set before injecting, so a repeated attach never injects the fields again.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectSelectPurposeBottomDialog((SelectPurposeBottomDialog) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This overload does not check that the activity is the same one.
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectSelectPurposeBottomDialog((SelectPurposeBottomDialog) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper built here is separate from contextWrapper, but both wrap this fragment, so
        // inflated views reach the same component.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));

    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: locking happens only until the manager exists, and at most one
        // manager is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Returns null before attach unless the Hilt flag asks to keep handing out the wrapper.
        if (super.getContext() == null && !hasHiltParent) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // The cast relies on createContextWrapper returning a FragmentContextWrapper; any
            // other type would throw ClassCastException here.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
