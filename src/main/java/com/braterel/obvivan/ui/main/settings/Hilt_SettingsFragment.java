/*
 * Base class that connects the settings fragment to Hilt. Both attach callbacks wrap the
 * fragment's context, then inject the fragment once through the FragmentInjector that the lazily
 * created component implements. The activity-based callback also rejects re-attaching to a
 * different activity. getContext and the cloned layout inflater return the Hilt wrapper, and
 * ViewModels are created through Hilt's fragment factory. Because the wrapper must exist before
 * injection, initContext is called ahead of the injector in both attach paths.
 */
package com.braterel.obvivan.ui.main.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.ui.base.ScrolledBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.base.FragmentInjector;

public abstract class Hilt_SettingsFragment<T extends ViewBinding> extends ScrolledBindingFragment<T> implements GeneratedComponentManager {
  /**
   * Created by initContext through FragmentComponentManager.createContextWrapper and kept for the
   * fragment's lifetime.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  
  /**
   * Holds the FragmentGetContextFix result. It decides whether getContext may return the wrapper
   * once the base context is null.
   */
  public boolean injected;
  
  public volatile FragmentComponentManager componentManager;
  
  public final Object componentLock = new Object();
  
  /**
   * Ensures injectSettings runs only once, even though both attach callbacks can run.
   */
  public boolean injectionDone = false;
  
  @Override
  public final void onAttach(Activity paramActivity) {
    // The framework's older callback, so its super-call check passes.
    super.onAttach(paramActivity);
    ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
    // If a wrapper was already made, its activity must be the one passed now; a fragment
    // re-attached to another activity fails here.
    Preconditions.checkState((viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity((Context)viewComponentManager$FragmentContextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((FragmentInjector)generatedComponent()).injectSettings((SettingsFragment)this);
    } 
  }
  
  @Override
  public final void onAttach(Context paramContext) {
    // The Context callback calls super first, so the base context is already set when initContext
    // reads it.
    super.onAttach(paramContext);
    initContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((FragmentInjector)generatedComponent()).injectSettings((SettingsFragment)this);
    } 
  }
  
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
    // The clone uses a Hilt context wrapper, so views inflated for this fragment resolve against
    // its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
  
  @Override
  public final Object generatedComponent() {
    // Double-checked creation under componentLock; the volatile field makes the unlocked first
    // check reliable.
    if (this.componentManager == null)
      synchronized (this.componentLock) {
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this); 
      }  
    return this.componentManager.generatedComponent();
  }
  
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels obtained through the default factory are created by Hilt, which is given this
    // fragment and the normal factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Context getContext() {
    // Returns null before attach, unless the fix flag stored in injected says to keep returning
    // the wrapper.
    if (super.getContext() == null && !this.injected) {
      return null;
    }
    initContext();
    return (Context)this.contextWrapper;
  }
  
  public final void initContext() {
    if (this.contextWrapper == null) {
      Context context = super.getContext();
      // The result of createContextWrapper is cast to FragmentContextWrapper so it can be stored
      // in the field.
      this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
}
