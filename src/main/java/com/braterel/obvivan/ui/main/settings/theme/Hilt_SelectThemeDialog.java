/*
 * Gives a BindingBottomDialog-based dialog its dependency-component plumbing. A component manager
 * is built lazily under componentLock and reached through e(). Both attach callbacks, F and E,
 * build a context wrapper through injectIfNeeded() and then run a one-time block, guarded by
 * injectedFlag, that casts the result of e() to ThemeDialogComponent. n() hands out that wrapper
 * in place of the inherited context, and L() clones the inflater into a fresh
 * FragmentContextWrapper. l() passes the inherited value of l() to J6.a_2.a together with this
 * dialog.
 */
package com.braterel.obvivan.ui.main.settings.theme;

import themeinjection.ThemeDialogComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

public abstract class Hilt_SelectThemeDialog<T extends O0.a_2> extends BindingBottomDialog<T> implements M6.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile f_2 componentManager;
    public boolean injected;

    public Hilt_SelectThemeDialog() {
    }

    /**
     * Uses double-checked locking. The volatile read skips the lock once the manager is set, and
     * the second null check inside componentLock stops two racing threads from each building one.
     * Each call then forwards to that single manager's e().
     */
    public final Object e() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    public final Context n() {
        // Returns null only when the inherited context is null and injected is false. Because
        // injected is set only inside injectIfNeeded(), a true value means the wrapper already
        // exists and is returned.
        if (super.n() == null && !injected) {
            return null;
        } else {
            this.injectIfNeeded();
            return componentContext;
        }
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        this.injectIfNeeded();
        // Both F and E reach this block, so injectedFlag limits it to one pass per instance.
        if (!injectedFlag) {
            injectedFlag = true;
            ThemeDialogComponent component = (ThemeDialogComponent) this.e();
            SelectThemeDialog dialog = (SelectThemeDialog) this;
            component.getClass();
        }

    }

    @Override
    public final void E(Activity activity) {
        // Marks the attach callback as handled without calling the superclass.
        O = true;
        ViewComponentManager.FragmentContextWrapper wrapper = componentContext;
        // Passes on the first attach, while the wrapper is still null. Fails when a wrapper exists
        // and f_2.b(wrapper) is not the activity now attaching, for example when a kept dialog
        // comes back under a recreated activity.
        A5.a_2.e(wrapper == null || f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!injectedFlag) {
            injectedFlag = true;
            ThemeDialogComponent component = (ThemeDialogComponent) this.e();
            SelectThemeDialog dialog = (SelectThemeDialog) this;
            component.getClass();
        }

    }

    public final L_2.b_2 l() {
        return J6.a_2.a(this, super.l());
    }

    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater inflater = super.L(bundle);
        // Every call wraps the inflater in a new FragmentContextWrapper tied to this dialog, so
        // views inflated through it see that wrapper.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    // Creates the Hilt context wrapper on first use.
    public final void injectIfNeeded() {
        // The null check means the wrapper and injected are set only once. injected stores
        // G6.a_2.a of the inherited context and is what n() reads.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.n(), this);
            this.injected = G6.a_2.a(super.n());
        }

    }

    /**
     * It is set by whichever attach callback runs first and is never cleared, so a later attach
     * skips the component block.
     */
    public boolean injectedFlag = false;
}
