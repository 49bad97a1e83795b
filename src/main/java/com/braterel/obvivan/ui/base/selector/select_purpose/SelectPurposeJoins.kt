package com.braterel.obvivan.ui.base.selector.select_purpose

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.ui.base.BindingBottomDialog

/** Runs [block] on the selector's binding while its view lives. */
fun <T : ViewBinding> BindingBottomDialog<T>.ui(block: (T) -> Unit) = withBinding(block)

/** The navigation controller the selector was reached through. */
fun Fragment.findNavigationController(): NavController = NavHostFragment.findNavController(this)

/**
 * Goes up from the selector; false when there is nothing to go up to (the selector was shown
 * outside a navigation graph's back stack).
 */
fun NavController.navigateUpSafe(): Boolean = currentDestination != null && navigateUp()

/** The "None" row hands on a purpose without a name: choosing it sets no purpose. */
val Purpose.isEmpty: Boolean get() = name.isEmpty()
