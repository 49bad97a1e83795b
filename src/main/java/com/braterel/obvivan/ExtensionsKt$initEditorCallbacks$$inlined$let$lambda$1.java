/*
 * Acts only on ON_RESUME: it finds the navigation controller, takes its current back stack entry
 * and makes sure that entry has a saved-state handle cached in field o. It then removes the key
 * from the handle's b and d maps. The handle is created lazily through the entry's view model
 * store, so later resumes reuse the cached o value instead of rebuilding it.
 */
package com.braterel.obvivan;

import androidx.lifecycle.SavedStateHandleController;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import t0.q.d0;
import t0.q.g0;
import t0.q.h;
import t0.q.l;
import t0.q.n;
import t0.q.z;
import t0.s.e;
import t0.w.a;

import kotlin.jvm.internal.Intrinsics;

/**
 * Consumes data saved in the current back stack entry once the owner resumes.
 */
public final class ExtensionsKt$initEditorCallbacks$$inlined$let$lambda$1 implements l {

    @Override
    public final void d(n owner, h.a event) {
        Intrinsics.checkNotNullParameter(owner, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(event, "event");
        // Every event other than ON_RESUME returns at once, so the rest runs once per resume.
        if (event != h.a.ON_RESUME) {
            return;
        }
        Intrinsics.checkNotNullParameter(null, "$this$getSavedDataOnce");
        Intrinsics.checkNotNullParameter(null, "key");
        Intrinsics.checkParameterIsNotNull(null, "$this$findNavController");
        NavController navController = NavHostFragment.c(null);
        Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
        e currentBackStackEntry = navController.getCurrentBackStackEntry();
        // With no current back stack entry, the handle lookup and key removal are skipped.
        if (currentBackStackEntry != null) {
            // Field o caches the handle and is filled only while it is still null, so the view
            // model store is consulted just on the first pass for an entry.
            if (currentBackStackEntry.o == null) {
                // Obtain the saved state handle through the entry's view model store
                a savedStateRegistry = currentBackStackEntry.getSavedStateRegistry();
                h lifecycle = currentBackStackEntry.getLifecycle();
                g0 viewModelStore = currentBackStackEntry.getViewModelStore();
                String canonicalName = e.a.class.getCanonicalName();
                // Local and anonymous classes have no canonical name, so no store key could be
                // formed for them.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<e.a> viewModelClass = e.a.class;
                // The key is this fixed prefix followed by the canonical name of e.a, the same
                // form a default ViewModelProvider lookup uses.
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                d0 viewModel = viewModelStore.a.get(key);
                // An existing instance of the right class is reused and only reattached to the
                // registry and lifecycle; a missing or wrong-typed entry falls through to
                // creation.
                if (viewModelClass.isInstance(viewModel)) {
                    SavedStateHandleController.h(viewModel, savedStateRegistry, lifecycle);
                } else {
                    // A new controller is registered under this key with no default state, and its
                    // handle seeds the new e.a instance.
                    SavedStateHandleController handleController = SavedStateHandleController.j(savedStateRegistry,
                            lifecycle, key, null);
                    z handle = handleController.c;
                    viewModel = new e.a(handle);
                    viewModel.c("androidx.lifecycle.savedstate.vm.tag", handleController);
                    // Putting under the same key displaces any earlier object, which gets its b()
                    // call before it is dropped.
                    d0 previous = viewModelStore.a.put(key, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }
                // The handle held by the view model becomes the entry's cached handle.
                currentBackStackEntry.o = ((e.a) viewModel).c;
            }
            z savedStateHandle = currentBackStackEntry.o;
            if (savedStateHandle != null) {
                // The key is removed from both the value map b and the live-data map d, so a later
                // resume finds nothing stored under it.
                savedStateHandle.b.remove(null);
                z.b liveData = savedStateHandle.d.remove(null);
                if (liveData != null) {
                    // The removed live-data wrapper has its m field cleared, detaching it from the
                    // handle.
                    liveData.m = null;
                }
            }
        }
        throw null;
    }

}
