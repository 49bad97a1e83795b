/*
 * Base fragment that wires FixPermissionFragment into Hilt injection. It wraps the host context in
 * a FragmentContextWrapper, lazily builds one FragmentComponentManager per fragment, and injects
 * the fragment on its first attach; the layout inflater and default ViewModel factory go through
 * the same Hilt machinery. Both onAttach overloads call ensureContext before injecting, so the
 * wrapper exists by then.
 */
package com.braterel.obvivan.ui.main.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.braterel.obvivan.ui.base.BindingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

import app.base.FragmentInjector;

public abstract class Hilt_FixPermissionFragment<T extends ViewBinding> extends BindingBaseFragment<T> implements GeneratedComponentManager<Object> {
   public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
   /**
    * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the host
    * context; getContext consults it once the fragment has no underlying context.
    */
   public boolean contextWrapped;
   /**
    * Volatile so that the unsynchronized first check in generatedComponent sees a fully built
    * manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   /**
    * Set before the injection call so injection happens at most once per instance, even though
    * both onAttach overloads try it.
    */
   public boolean injected;

   public Hilt_FixPermissionFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void ensureContext() {
      // Built once; later calls keep the first wrapper.
      if(this.fragmentContextWrapper == null) {
         this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      // Lazily creates the component manager with double-checked locking.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // With no underlying context and the flag false, the fragment reports no context rather than
      // its wrapper.
      if(super.getContext() == null && !this.contextWrapped) {
         return null;
      }

      this.ensureContext();
      return this.fragmentContextWrapper;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the inherited factory with Hilt's default fragment factory, so ViewModels from the
      // default provider can receive injected dependencies.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.fragmentContextWrapper;
      boolean sameActivity;
      // A null wrapper means no earlier attach, so the check passes.
      if(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      // Throws IllegalStateException with this message when the existing wrapper belongs to
      // another activity.
      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      if(!this.injected) {
         this.injected = true;
         ((FragmentInjector)this.generatedComponent()).injectFixPermission((FixPermissionFragment)this);
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      if(!this.injected) {
         this.injected = true;
         ((FragmentInjector)this.generatedComponent()).injectFixPermission((FixPermissionFragment)this);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater onto a Hilt context wrapper so views inflated by this fragment get
      // that context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
