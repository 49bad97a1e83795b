// Stand-in for androidx.hilt:hilt-navigation-fragment (hiltNavGraphViewModels), which no public
// registry serves: a view model scoped to a navigation graph's back stack entry, made by hilt's
// factory for that entry (androidx.hilt:hilt-navigation's HiltViewModelFactory).
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        // The activity's hilt factory, as the library's HiltViewModelFactory(activity, entry) builds it
        // (the app's activity component cannot list hilt's package-private ActivityCreatorEntryPoint):
        // the same view model keys and builder, the entry's extras. A sheet with no hilt base of its
        // own (the purpose and odometer editors) gets its view model made this way too.
        { requireActivity().defaultViewModelProviderFactory }
    )
}
