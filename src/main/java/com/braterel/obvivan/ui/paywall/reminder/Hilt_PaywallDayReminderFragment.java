/*
 * Gives PaywallDayReminderFragment its Hilt wiring: a context wrapper around the fragment's
 * context, a fragment component built lazily and only once, one field injection on the first
 * attach, and Hilt's view model factory. On attach, initializeComponentContext runs before inject,
 * so the wrapper exists before the screen is injected. Back presses and navigateBackOrFinish both
 * end in onBackPressed, so a subclass overriding it controls both.
 */
package com.braterel.obvivan.ui.paywall.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import app.base.FragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of PaywallDayReminderFragment, as for the other screens: it builds the fragment's
 * component through hilt's FragmentComponentManager and has FragmentInjector inject the screen once,
 * on the first attach. A back press goes to [onBackPressed], which the screen overrides.
 */
public abstract class Hilt_PaywallDayReminderFragment<T extends ViewBinding> extends BindingBaseFragment<T>
        implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment is attached again to an activity other than
        // the one its wrapper was built for; a first attach passes because componentContext is
        // still null.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both calls guard themselves, so if super.onAttach has already run the Activity overload,
        // nothing runs twice.
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment has no context of its own, unless the flag read in
        // initializeComponentContext turns this off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a Hilt context wrapper, so they can be injected
        // too.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: at most one FragmentComponentManager is
        // made even if two threads ask at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    private void inject() {
        if (!injected) {
            // The flag is set before injecting, so a later attach never injects again.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectPaywallDayReminder((PaywallDayReminderFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** What a back press does on this screen; by default the app's usual back. */
    public void onBackPressed() {
        super.navigateBackOrFinish();
    }

    @Override
    public void navigateBackOrFinish() {
        // There is no loop: the default onBackPressed calls the base class's navigateBackOrFinish,
        // not this override.
        onBackPressed();
    }
}
