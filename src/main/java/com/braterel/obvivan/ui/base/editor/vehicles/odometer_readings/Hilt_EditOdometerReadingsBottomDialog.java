/*
 * Supplies the odometer readings bottom dialog with its Hilt component and context wrapping. A
 * FragmentComponentManager is created lazily the first time e() is called. The base context is
 * wrapped once in a FragmentContextWrapper, and the injected flag makes the component lookup in E
 * or F run only once, whichever of the two is called first. Layout inflation goes through the same
 * kind of wrapper.
 */
package com.braterel.obvivan.ui.base.editor.vehicles.odometer_readings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.L_2;

import com.braterel.obvivan.ui.base.BindingBottomDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import editor.OdometerReadingsDialogComponent;

public abstract class Hilt_EditOdometerReadingsBottomDialog<T extends O0.a_2> extends BindingBottomDialog<T> implements M6.b_2 {

	public volatile FragmentComponentManager componentManager;

	public ViewComponentManager$FragmentContextWrapper contextWrapper;
	public boolean contextWrapperReady;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final void E(Activity activity) {
		O = true;
		ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
		// The condition holds on the first call, or when the existing wrapper resolves to the same
		// activity; the message covers the case where it resolves to a different one.
		A5.a_2.e(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		inject();
		if(!this.injected) {
			this.injected = true;
			// Resolves the generated component; no members are injected into this dialog.
			OdometerReadingsDialogComponent component = (OdometerReadingsDialogComponent) e();
			EditOdometerReadingsBottomDialog dialog = (EditOdometerReadingsBottomDialog) this;
		}
	}

	@Override
	public final void F(Context context) {
		super.F(context);
		inject();
		if(!this.injected) {
			this.injected = true;
			// Resolves the generated component; no members are injected into this dialog.
			OdometerReadingsDialogComponent component = (OdometerReadingsDialogComponent) e();
			EditOdometerReadingsBottomDialog dialog = (EditOdometerReadingsBottomDialog) this;
		}
	}

	@Override
	public final LayoutInflater L(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.L(savedInstanceState);
		// Views inflated here get a context that wraps both the inflater and this dialog.
		return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
	}

	@Override
	public final Object e() {
		// Double-checked locking: the volatile field makes a manager built on one thread visible
		// to other threads, and the second null check inside the lock stops two threads from each
		// building one.
		if(this.componentManager == null) {
			synchronized(this.componentLock) {
				if(this.componentManager == null) {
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
	public final Context n() {
		// With no base context and no ready wrapper, this returns null instead of building a
		// wrapper around nothing.
		if(super.n() == null && !this.contextWrapperReady) {
			return null;
		}
		inject();
		return this.contextWrapper;
	}

	public final void inject() {
		// The wrapper is built at most once; later calls keep the first one and its ready flag.
		if(this.contextWrapper == null) {
			this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.n(), this);
			this.contextWrapperReady = G6.a_2.a(super.n());
		}
	}
}
