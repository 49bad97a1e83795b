/*
 * Base class that connects the period filter bottom dialog to Hilt. When the dialog attaches, it
 * wraps the fragment's context in a FragmentContextWrapper, creates the fragment component on
 * demand through a FragmentComponentManager, and fetches that component once as this dialog's
 * injector type. The same wrapper is returned by getContext and is also the context the cloned
 * layout inflater uses, so both resolve to the fragment's component. ViewModel creation goes
 * through Hilt's fragment factory. initContext has to run before the wrapper is read, so both
 * onAttach overloads and getContext call it first.
 */
package com.braterel.obvivan.ui.main.reports.period_filter;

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

import periodfilter.SelectReportPeriodFilterDialogGeneratedInjector;

public abstract class Hilt_SelectReportPeriodFilterDialog<T extends ViewBinding> extends BindingBottomDialog<T> implements GeneratedComponentManager {
  /**
   * Stays null until initContext first runs, and the same wrapper is kept after that.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * Set from FragmentGetContextFix when the wrapper is created. When true, getContext still
   * returns the wrapper after the base context has gone null.
   */
  public boolean injected;
  /**
   * Volatile, so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  
  /**
   * Makes sure the component is fetched only on the first attach.
   */
  public boolean injectionDone = false;
  
  @Override
  public final void onAttach(Activity paramActivity) {
    // Marks the callback as called directly, without calling super, which satisfies the Fragment
    // check that the callback ran.
    this.mCalled = true;
    ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
    // When a wrapper already exists, the activity it resolves to must be the one passed in now. A
    // dialog that is re-attached to a different activity fails here instead of keeping a component
    // bound to the old activity.
    Preconditions.checkState((viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity((Context)viewComponentManager$FragmentContextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      // The cast fails with ClassCastException if the component does not implement this dialog's
      // injector interface.
      SelectReportPeriodFilterDialogGeneratedInjector selectReportPeriodFilterDialogGeneratedInjector = (SelectReportPeriodFilterDialogGeneratedInjector)generatedComponent();
      SelectReportPeriodFilterDialog selectReportPeriodFilterDialog = (SelectReportPeriodFilterDialog)this;
    } 
  }
  
  @Override
  public final void onAttach(Context paramContext) {
    super.onAttach(paramContext);
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      SelectReportPeriodFilterDialogGeneratedInjector selectReportPeriodFilterDialogGeneratedInjector = (SelectReportPeriodFilterDialogGeneratedInjector)generatedComponent();
      SelectReportPeriodFilterDialog selectReportPeriodFilterDialog = (SelectReportPeriodFilterDialog)this;
    } 
  }
  
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
    // Inflation then uses a Hilt wrapper around the inflater, so inflated views can reach the
    // fragment's component.
    return layoutInflater.cloneInContext((Context)new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }
  
  @Override
  public final Object generatedComponent() {
    // The unlocked null check skips the lock on most calls. The second check inside the lock stops
    // two threads from each creating a manager.
    if (this.componentManager == null)
      synchronized (this.componentLock) {
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this); 
      }  
    return this.componentManager.generatedComponent();
  }
  
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Context getContext() {
    // Before attach the base context is null. Unless the fix flag was recorded as true, null is
    // returned instead of a wrapper around a null context.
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
      // Read only once, at the moment the wrapper is built.
      this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
}
