package com.braterel.obvivan.ui.intro.purpose_screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Injection runs once per instance, from whichever of E or F reaches it first; the injected flag
 * guards both paths.
 */
public abstract class Hilt_IntroPurposeScreenFragment<T extends O0.a_2> extends BindingBaseFragment<T> implements M6.b_2 {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperChecked;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void E(Activity activity) {
        O = true;
        ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // A wrapper built earlier must wrap the same activity that is passed in now; a different
        // one fails the check below with the message shown.
        if (wrapper != null && dagger.hilt.android.internal.managers.f_2.b(wrapper) != activity) {
            sameActivity = false;
        }
        A5.a_2.e(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Built before the injected check, so the wrapper exists even when injection is skipped on
        // a later call.
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((e6.a_2) e()).g((IntroPurposeScreenFragment) this);
    }

    @Override
    public final void F(Context context) {
        super.F(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((e6.a_2) e()).g((IntroPurposeScreenFragment) this);
    }

    @Override
    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater inflater = super.L(bundle);
        // Inflated views get a context wrapper tied to this fragment rather than the bare inflater
        // context.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object e() {
        // Double-checked locking: the field is volatile and is checked again under the lock, so
        // concurrent callers build only one f_2.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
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
    public final Context n() {
        // With no base context, null is returned only while contextWrapperChecked is false; once
        // it is set, the wrapper is returned instead.
        if (super.n() == null && !this.contextWrapperChecked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        // Built once; later calls keep the first wrapper even if super.n() changes, which is why E
        // compares it with the new activity.
        if (this.contextWrapper == null) {
            Context context = super.n();
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
            this.contextWrapperChecked = G6.a_2.a(super.n());
        }
    }
}
