/*
 * Base class that connects the vehicles filter bottom dialog to Hilt. On attach it checks that the
 * dialog is not being re-attached to a different activity, wraps the base context in a
 * FragmentContextWrapper, and fetches the fragment component once as the dialog's injector type.
 * The component manager is created lazily and shared across threads under a lock. getContext and
 * the cloned layout inflater both hand out the wrapper instead of the raw context. Default
 * ViewModels are created through Hilt's fragment factory, which is built around the fragment's
 * ordinary factory.
 */
package com.braterel.obvivan.ui.main.reports.vehicles_filter;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import vehiclesfilter.SelectReportVehiclesFilterDialogGeneratedInjector;

public abstract class Hilt_SelectReportVehiclesFilterDialog<T extends ViewBinding> extends BindingBottomDialog<T> implements GeneratedComponentManager {
  /**
   * Created lazily by initContext; null means no context has been wrapped yet.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  
  /**
   * When true, getContext returns the wrapper even if the fragment's own context is null.
   */
  public boolean injected;
  
  /**
   * Read outside the lock in generatedComponent; volatile keeps that read consistent with the
   * write made inside the lock.
   */
  public volatile FragmentComponentManager componentManager;
  
  public final Object componentLock = new Object();
  
  /**
   * Prevents a repeated attach from fetching the component a second time.
   */
  public boolean injectionDone = false;
  
  @Override
  public final void onAttach(Activity paramActivity) {
    // Sets the framework's called flag itself instead of calling super.onAttach(Activity).
    this.mCalled = true;
    ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
    // A non-null wrapper means an earlier attach happened. The activity found from that wrapper
    // must match this one, otherwise checkState throws with the given message.
    Preconditions.checkState((viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity((Context)viewComponentManager$FragmentContextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      // Casting to the dialog's injector interface is checked at runtime, so a component of the
      // wrong type fails right here.
      SelectReportVehiclesFilterDialogGeneratedInjector selectReportVehiclesFilterDialogGeneratedInjector = (SelectReportVehiclesFilterDialogGeneratedInjector)generatedComponent();
      SelectReportVehiclesFilterDialog selectReportVehiclesFilterDialog = (SelectReportVehiclesFilterDialog)this;
    } 
  }
  
  @Override
  public final void onAttach(Context paramContext) {
    super.onAttach(paramContext);
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      SelectReportVehiclesFilterDialogGeneratedInjector selectReportVehiclesFilterDialogGeneratedInjector = (SelectReportVehiclesFilterDialogGeneratedInjector)generatedComponent();
      SelectReportVehiclesFilterDialog selectReportVehiclesFilterDialog = (SelectReportVehiclesFilterDialog)this;
    } 
  }
  
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
    // Each inflater request gets a clone whose context wraps the inflater together with this
    // fragment.
    return layoutInflater.cloneInContext((Context)new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }
  
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: only the first caller that finds the manager null builds it; the
    // others reuse it.
    if (this.componentManager == null)
      synchronized (this.componentLock) {
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this); 
      }  
    return this.componentManager.generatedComponent();
  }
  
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands this fragment and the superclass factory to Hilt, which returns the factory used for
    // this fragment's ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Context getContext() {
    // With no base context and the flag false, returns null, matching plain Fragment behaviour
    // before attach.
    if (super.getContext() == null && !this.injected) {
      return null;
    }
    initContext();
    return (Context)this.contextWrapper;
  }
  
  public final void initContext() {
    if (this.contextWrapper == null) {
      Context context = super.getContext();
      this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      // Taken from the base context at creation time and never recomputed.
      this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
}
